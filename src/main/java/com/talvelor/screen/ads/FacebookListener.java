/*
 * Records Facebook load results in the owning view: both callbacks clear requesting so loadAd may
 * start another request, and only success sets loaded, which isReady reports.
 */
package com.talvelor.screen.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class FacebookListener implements AdListener {
    final NativeAdViewFacebook owner;

    FacebookListener(NativeAdViewFacebook nativeAdView) {
        owner = nativeAdView;

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        owner.requesting = false;
        owner.loaded = false;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        owner.requesting = false;
        owner.loaded = true;

    }

    @Override
    public void onAdClicked(Ad ad) {
    }


    @Override
    public void onLoggingImpression(Ad ad) {

    }

}
