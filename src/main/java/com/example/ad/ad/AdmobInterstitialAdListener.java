/*
 * Reacts to interstitial ad events. A load sets status and reports success. A failure reports and
 * schedules a delayed reload while retryCount allows. Closing an ad starts loading the next one.
 */
package com.example.ad.ad;

import com.example.ad.AdUtil;
import com.google.android.gms.ads.AdListener;

class AdmobInterstitialAdListener extends AdListener {
    final AdmobInterstitial interstitial;

    AdmobInterstitialAdListener(AdmobInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onAdLoaded() {
        interstitial.status = "true";
        interstitial.ready = false;
        interstitial.onLoadSucceeded();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        interstitial.status = "false";
        interstitial.onLoadFailed();
        // Retries while retryCount is at most getMaxRetries, so with a maximum of 3 a retryCount
        // of 3 still reloads; retryCount is not changed here.
        if (interstitial.retryCount <= interstitial.getMaxRetries()) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    interstitial.loadAd();
                }
            };
            interstitial.runDelayed(task, interstitial.getRetryDelay());
        }
    }

    @Override
    public void onAdLeftApplication() {
        // Logs event a1 for this ad name when the ad takes the user out of the app.
        AdUtil.sendAdEvent(interstitial.activity, "a1", interstitial.adName);
    }

    @Override
    public void onAdClosed() {
        // Starts the next load as soon as an ad is dismissed.
        interstitial.loadAd();
    }
}
