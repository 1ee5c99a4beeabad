/*
 * Hides a banner through its ad view's parent, the container made by the init task; before that,
 * adView is null and nothing happens.
 */
package com.example.ad.ad;

import android.view.View;

/**
 * Hides the banner's container.
 */
class AdmobBannerRefreshTask implements Runnable {
	final AdmobBanner banner;

	AdmobBannerRefreshTask(AdmobBanner banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		if (banner.adView != null) {
			((View) banner.adView.getParent()).setVisibility(View.GONE);
		}
	}
}
