/*
 * Runnable, posted with the retry delay by the listener, that loads the interstitial again.
 */
package com.example.ad.ad;

class AolInterstitialLoadTask implements Runnable {
	final AolInterstitial interstitial;

	AolInterstitialLoadTask(AolInterstitial interstitial) {
		this.interstitial = interstitial;
	}

	@Override
	public void run() {
		interstitial.loadAd();
	}
}
