/*
 * Runnable that calls refreshAd() on a FacebookNativeBanner and does nothing while the banner's
 * activity is null.
 */
package com.example.ad.ad;

class FacebookBannerRefresher implements Runnable {
	final FacebookNativeBanner banner;

	FacebookBannerRefresher(FacebookNativeBanner banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		if (banner.activity != null) {
			banner.refreshAd();
		}
	}
}
