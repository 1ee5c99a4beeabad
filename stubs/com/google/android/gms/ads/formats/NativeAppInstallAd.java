// Stand-in for Google Mobile Ads' NativeAppInstallAd.
package com.google.android.gms.ads.formats;

import android.graphics.Color;

public class NativeAppInstallAd extends NativeAd {
	public interface OnAppInstallAdLoadedListener {
		void onAppInstallAdLoaded(NativeAppInstallAd ad);
	}

	@Override
	public CharSequence getCallToAction() {
		return "Install";
	}

	/**
	 * Fixed colour here; the SDK returns the served icon.
	 */
	public NativeAd.Image getIcon() {
		return new NativeAd.Image(Color.rgb(30, 120, 50));
	}
}
