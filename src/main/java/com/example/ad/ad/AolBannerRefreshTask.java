/*
 * Hides the banner's container; a null container means the init task has not run yet, so there is
 * nothing to hide.
 */
package com.example.ad.ad;

import android.view.View;

/**
 * Hides the banner's container.
 */
class AolBannerRefreshTask implements Runnable {
	final AolBanner banner;

	AolBannerRefreshTask(AolBanner banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		if (banner.container != null) {
			banner.container.setVisibility(View.GONE);
		}
	}
}
