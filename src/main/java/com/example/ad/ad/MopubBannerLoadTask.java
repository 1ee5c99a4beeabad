/*
 * Places a MopubBanner and creates its parts on first use. The container is sized from the banner
 * dimension resources and added to rootLayout. The MoPubView gets the unit id, joins the
 * container, receives a MopubBannerListener and loads. Every run then positions the container by
 * size.
 */
package com.example.ad.ad;

import android.widget.RelativeLayout;

import com.example.ad.R;
import com.mopub.mobileads.MoPubView;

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
				float width = banner.activity.getResources().getDimension(R.dimen.banner_size_width);
				float height = banner.activity.getResources().getDimension(R.dimen.banner_size_height);

				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) width, (int) height);
				banner.container.setLayoutParams(layoutParams);
				banner.rootLayout.addView(banner.container);
			}
			// Once the view exists, later runs neither change the unit id nor load again; they
			// only reposition the container.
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
