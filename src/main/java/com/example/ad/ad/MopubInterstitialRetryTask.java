/*
 * Retry step posted by MopubInterstitialListener; it calls loadAd() on the listener's
 * interstitial.
 */
package com.example.ad.ad;

class MopubInterstitialRetryTask implements Runnable {
	final MopubInterstitialListener listener;

	MopubInterstitialRetryTask(MopubInterstitialListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.interstitial.loadAd();
	}
}
