/*
 * Retry step posted by FacebookInterstitialListener after a failure; it calls loadAd() on the
 * listener's interstitial.
 */
package com.example.ad.ad;

class FacebookInterstitialRetryTask implements Runnable {
	final FacebookInterstitialListener listener;

	FacebookInterstitialRetryTask(FacebookInterstitialListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.interstitial.loadAd();
	}
}
