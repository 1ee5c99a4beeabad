// Stand-in for Google Mobile Ads' AdListener: a class whose callbacks do nothing until overridden.
package com.google.android.gms.ads;

public class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	/** A click that leaves the app. */
	public void onAdLeftApplication() {
	}

	public void onAdClosed() {
	}
}
