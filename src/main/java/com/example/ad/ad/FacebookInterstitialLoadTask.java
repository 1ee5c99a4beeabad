/*
 * Runnable that calls loadAd() on its FullFacebookInterstitial, so a load can run as a posted
 * task.
 */
package com.example.ad.ad;

class FacebookInterstitialLoadTask implements Runnable {
	final FullFacebookInterstitial interstitial;

	FacebookInterstitialLoadTask(FullFacebookInterstitial interstitial) {
		this.interstitial = interstitial;
	}

	@Override
	public void run() {
		interstitial.loadAd();
	}
}
