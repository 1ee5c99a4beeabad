/*
 * Retry step posted by AdmobInterstitialListener after a failed load; it calls loadAd() on that
 * listener's interstitial.
 */
package com.example.ad.ad;

class AdmobInterstitialRetryTask implements Runnable {
	final AdmobInterstitialListener listener;

	AdmobInterstitialRetryTask(AdmobInterstitialListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.interstitial.loadAd();
	}
}
