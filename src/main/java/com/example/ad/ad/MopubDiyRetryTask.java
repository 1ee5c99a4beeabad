/*
 * Retry step posted by MopubInterstitialDiyListener; it calls loadAd() on the listener's
 * interstitial.
 */
package com.example.ad.ad;

class MopubDiyRetryTask implements Runnable {
	final MopubInterstitialDiyListener listener;

	MopubDiyRetryTask(MopubInterstitialDiyListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.interstitial.loadAd();
	}
}
