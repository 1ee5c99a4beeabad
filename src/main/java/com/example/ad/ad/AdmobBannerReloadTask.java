package com.example.ad.ad;

/**
 * Runnable that loads the banner again.
 */
class AdmobBannerReloadTask implements Runnable {
	final AdmobBanner banner;

	AdmobBannerReloadTask(AdmobBanner banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		// Runs on the wrapper's handler, for a delayed reload.
		banner.loadAd();
	}
}
