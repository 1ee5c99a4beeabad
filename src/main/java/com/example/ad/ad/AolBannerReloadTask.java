package com.example.ad.ad;

/**
 * Runnable that requests the banner again.
 */
class AolBannerReloadTask implements Runnable {
	final AolBanner banner;

	AolBannerReloadTask(AolBanner banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		// Runs on the wrapper's handler, for a delayed request.
		banner.loadAd();
	}
}
