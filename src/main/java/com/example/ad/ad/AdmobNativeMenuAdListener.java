/*
 * Handles native menu ad failures and click-outs. A failure reports and, while retryCount is
 * within getMaxRetries, schedules a retry task after getRetryDelay. Leaving the app logs event a4.
 */
package com.example.ad.ad;

import com.example.ad.AdUtil;
import com.google.android.gms.ads.AdListener;

class AdmobNativeMenuAdListener extends AdListener {
    final AdmobNativeMenu menu;

    AdmobNativeMenuAdListener(AdmobNativeMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        menu.onLoadFailed();
        if (menu.retryCount <= menu.getMaxRetries()) {
            // The retry task reaches the menu through this listener's menu field.
            menu.runDelayed(new AdmobNativeMenuRetryTask(this), menu.getRetryDelay());
        }
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        AdUtil.sendAdEvent(menu.activity, "a4", menu.adName);
    }
}
