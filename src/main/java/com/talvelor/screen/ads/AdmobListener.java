/*
 * Passes Admob load results to the owning view: it sets the loaded flag that isReady reports and,
 * when a listener is set, forwards the success or failure to it.
 */
package com.talvelor.screen.ads;

import com.google.android.gms.ads.AdListener;

class AdmobListener extends AdListener {
	final NativeAdViewAdmob owner;

	AdmobListener(NativeAdViewAdmob nativeAdView) {
		owner = nativeAdView;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);

		owner.loaded = false;
		
		if (owner.listener != null) {
			owner.listener.onAdFailed();
		}

	}

	@Override
	public void onAdLeftApplication() {
		super.onAdLeftApplication();
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();

		owner.loaded = true;
		
		if (owner.listener != null) {
			owner.listener.onAdLoaded(owner);
		}

	}

}
