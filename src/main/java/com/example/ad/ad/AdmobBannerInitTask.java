package com.example.ad.ad;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Creates the banner container and view only once and starts their first load, then shows the
 * banner at the requested place.
 */
class AdmobBannerInitTask implements Runnable {
	final AdmobBanner banner;
	final String adPlacementId;
	final String size;

	AdmobBannerInitTask(AdmobBanner banner, String adPlacementId, String size) {
		this.banner = banner;
		this.adPlacementId = adPlacementId;
		this.size = size;
	}

	@Override
	public void run() {
		try {
			// Only the first run creates the view; later runs just show it again.
			if (banner.adView == null) {
				RelativeLayout container = new RelativeLayout(banner.activity);
				banner.adView = new AdView(banner.activity);
				banner.adView.setAdUnitId(adPlacementId);
				banner.adView.setAdSize(AdSize.BANNER);
				// A failed load clears loaded, so the banner's timer loads again.
				banner.adView.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						banner.status = "true";
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						banner.status = "false";
						banner.loaded = false;
					}
				});
				container.addView(banner.adView);
				// The container joins the root before loadAd, and getParent below relies on the
				// view being inside the container.
				banner.rootLayout.addView(container);
				banner.loadAd();
			}
			// Exceptions in this run are dropped, so a failed setup leaves the banner unshown with
			// no report.
			banner.showBannerAt((RelativeLayout) banner.adView.getParent(), size);
		} catch (Exception ignored) {
		}
	}
}
