package com.example.ad.ad;

/**
 * Runnable that loads the interstitial again after a failure.
 */
class ApplovinInterstitialRetryTask implements Runnable {
	final ApplovinInterstitial interstitial;

	ApplovinInterstitialRetryTask(ApplovinInterstitial interstitial) {
		this.interstitial = interstitial;
	}

	@Override
	public void run() {
		// Runs on the wrapper's handler, for a delayed retry.
		interstitial.loadAd();
	}
}
