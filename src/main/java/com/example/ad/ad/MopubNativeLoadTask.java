/*
 * Runnable that calls loadAd() on a MopubNativeBanner.
 */
package com.example.ad.ad;

class MopubNativeLoadTask implements Runnable {
	final MopubNativeBanner banner;

	MopubNativeLoadTask(MopubNativeBanner banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		banner.loadAd();
	}
}
