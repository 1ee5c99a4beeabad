/*
 * Receives MoPub native load results for the menu. A failure clears loading, sets status to
 * "false", reports it and may schedule a retry. A success reports, sets status to "true" and
 * either shows the ad as the first current ad or keeps it as pendingAd.
 */
package com.example.ad.ad;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;

class MopubMenuNetworkListener implements MoPubNative.MoPubNativeNetworkListener {
    final MopubNativeMenu menu;

    MopubMenuNetworkListener(MopubNativeMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onNativeFail(NativeErrorCode nativeErrorCode) {
        menu.loading = false;
        menu.status = "false";
        menu.onLoadFailed();
        // Retries while retryCount does not exceed getMaxRetries, running MopubMenuRetryTask after
        // getRetryDelay.
        if (menu.retryCount <= menu.getMaxRetries()) {
            menu.runDelayed(new MopubMenuRetryTask(this), menu.getRetryDelay());
        }
    }

    @Override
    public void onNativeLoad(NativeAd nativeAd) {
        menu.onLoadSucceeded();
        menu.status = "true";
        // The first ad becomes currentAd and shows at once. Later ads wait in pendingAd and show
        // only once count has reached maxCount, so count 2 with maxCount 3 keeps the ad waiting.
        if (menu.currentAd == null) {
            menu.currentAd = nativeAd;
            menu.showAd(menu.currentAd);
        } else {
            menu.pendingAd = nativeAd;
            if (menu.count >= menu.maxCount) {
                menu.showAd(menu.pendingAd);
            }
        }
    }
}
