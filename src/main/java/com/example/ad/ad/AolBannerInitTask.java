package com.example.ad.ad;

import android.widget.RelativeLayout;

import com.millennialmedia.InlineAd;

/**
 * Creates the banner container and inline ad only once and starts their first load, then shows the
 * banner at the requested place.
 */
class AolBannerInitTask implements Runnable {
	final AolBanner banner;
	final String adPlacementId;
	final String size;

	AolBannerInitTask(AolBanner banner, String adPlacementId, String size) {
		this.banner = banner;
		this.adPlacementId = adPlacementId;
		this.size = size;
	}

	@Override
	public void run() {
		try {
			// Only the first run creates the container and ad; later runs just show the container
			// again.
			if (banner.inlineAd == null) {
				banner.container = new RelativeLayout(banner.activity);
				// The container joins the root before createInstance, which places the ad inside
				// it.
				banner.rootLayout.addView(banner.container);
				banner.inlineAd = InlineAd.createInstance(adPlacementId, banner.container);
				// A failed request clears requested, so the banner's timer requests again.
				banner.inlineAd.setListener(new InlineAd.InlineListener() {
					@Override
					public void onRequestSucceeded(InlineAd ad) {
						banner.status = "true";
					}

					@Override
					public void onRequestFailed(InlineAd ad, int errorCode) {
						banner.status = "false";
						banner.requested = false;
					}
				});
				banner.loadAd();
			}
			// Exceptions in this run are dropped, so a failed setup leaves the banner unshown.
			banner.showBannerAt(banner.container, size);
		} catch (Exception ignored) {
		}
	}
}
