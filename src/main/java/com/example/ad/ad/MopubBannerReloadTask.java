/*
 * Runnable that calls loadAd() on a MopubBanner and swallows any exception.
 */
package com.example.ad.ad;

class MopubBannerReloadTask implements Runnable {
	final MopubBanner banner;

	MopubBannerReloadTask(MopubBanner banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		try {
			banner.loadAd();
		} catch (Exception ignored) {
		}
	}
}
