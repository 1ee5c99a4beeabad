/*
 * Runnable that calls loadAd() on a FullMopubInterstitial.
 */
package com.example.ad.ad;

class MopubInterstitialLoadTask implements Runnable {
	final FullMopubInterstitial interstitial;

	MopubInterstitialLoadTask(FullMopubInterstitial interstitial) {
		this.interstitial = interstitial;
	}

	@Override
	public void run() {
		interstitial.loadAd();
	}
}
