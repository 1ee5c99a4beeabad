/*
 * Runnable that calls the interstitial's loadAd when its handler runs it.
 */
package com.example.ad.ad;

class ApplovinInterstitialLoadTask implements Runnable {
	final ApplovinInterstitial interstitial;

	ApplovinInterstitialLoadTask(ApplovinInterstitial interstitial) {
		this.interstitial = interstitial;
	}

	@Override
	public void run() {
		interstitial.loadAd();
	}
}
