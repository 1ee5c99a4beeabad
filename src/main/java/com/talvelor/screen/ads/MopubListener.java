/*
 * Receives MoPub load results for the owning view, clearing requesting so loadAd can issue another
 * request, and informs the owner's listener when one is set.
 */
package com.talvelor.screen.ads;

import com.mopub.nativeads.MoPubNative.MoPubNativeNetworkListener;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;

class MopubListener implements MoPubNativeNetworkListener {
    final NativeAdViewMopub owner;

    MopubListener(NativeAdViewMopub nativeAdView) {
        owner = nativeAdView;
    }


    @Override
    public void onNativeLoad(NativeAd nativeAd) {
        
	    // Stored as the pending ad, which the owner's createAdView takes and renders.
	    owner.nextAd = nativeAd;

        owner.requesting = false;
        owner.loaded = true;
        
        if (owner.listener != null) {
        	owner.listener.onAdLoaded(owner);
        }

    }

    @Override
    public void onNativeFail(NativeErrorCode nativeErrorCode) {

        owner.requesting = false;
        owner.loaded = false;
        
        if (owner.listener != null) {
        	owner.listener.onAdFailed();
        }

    }
}
