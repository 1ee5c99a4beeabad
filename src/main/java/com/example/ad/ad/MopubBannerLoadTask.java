package com.example.ad.ad;

import android.widget.RelativeLayout;

import com.example.ad.R;
import com.mopub.mobileads.MoPubView;

/**
 * Creates the sized container and the banner view only once, then shows the banner in the
 * requested size.
 */
class MopubBannerLoadTask implements Runnable {
	final MopubBanner banner;
	final String unitId;
	final String size;

	MopubBannerLoadTask(MopubBanner banner, String unitId, String size) {
		this.banner = banner;
		this.unitId = unitId;
		this.size = size;
	}

	@Override
	public void run() {
		try {
			if (banner.container == null) {
				banner.container = new RelativeLayout(banner.activity);
				// getDimension returns pixels; the casts below truncate them, so 50.5 becomes 50.
				float dpWidth = banner.activity.getResources().getDimension(R.dimen.banner_size_width);
				float dpHeight = banner.activity.getResources().getDimension(R.dimen.banner_size_height);

				RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams((int) dpWidth, (int) dpHeight);
				banner.container.setLayoutParams(rel_btn);
				banner.rootLayout.addView(banner.container);
			}
			// The view, its listener and the first load are set up only once; later runs only
			// reposition the banner.
			if (banner.moPubView == null) {
				banner.moPubView = new MoPubView(banner.activity);
				banner.moPubView.setAdUnitId(unitId);
				banner.container.addView(banner.moPubView);
				banner.moPubView.setBannerAdListener(new MopubBannerListener(this));
				banner.loadAd();
			}
			banner.showBannerAt(banner.container, size);
		} catch (Exception ignored) {
		}
	}
}
