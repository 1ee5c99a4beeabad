/*
 * Runnable that calls loadAd() on its FullAdmobInterstitiaL, so a load can be posted as a task.
 */
package com.example.ad.ad;

class AdmobInterstitialLoadTask implements Runnable {
	final FullAdmobInterstitiaL interstitial;

	AdmobInterstitialLoadTask(FullAdmobInterstitiaL interstitial) {
		this.interstitial = interstitial;
	}

	@Override
	public void run() {
		interstitial.loadAd();
	}
}
