/*
 * Runnable that calls loadAd() on a MopubInterstitial so a load can be posted as a task.
 */
package com.example.ad.ad;

class MopubInterstitialPreloadTask implements Runnable {
	final MopubInterstitial interstitial;

	MopubInterstitialPreloadTask(MopubInterstitial interstitial) {
		this.interstitial = interstitial;
	}

	@Override
	public void run() {
		interstitial.loadAd();
	}
}
