/*
 * Handles native banner load failures and click-outs. A failure sets status to "false", reports it
 * and schedules a retry task. Leaving the app logs event a3.
 */
package com.example.ad.ad;

import com.example.ad.AdUtil;
import com.google.android.gms.ads.AdListener;

class AdmobNativeBannerAdListener extends AdListener {
    final AdmobNativeBanner banner;

    AdmobNativeBannerAdListener(AdmobNativeBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        banner.status = "false";
        banner.onLoadFailed();
        // Retries while retryCount does not exceed getMaxRetries, running
        // AdmobNativeBannerRetryTask after getRetryDelay.
        if (banner.retryCount <= banner.getMaxRetries()) {
            banner.runDelayed(new AdmobNativeBannerRetryTask(this), banner.getRetryDelay());
        }
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        AdUtil.sendAdEvent(banner.activity, "a3", banner.adName);
    }
}
