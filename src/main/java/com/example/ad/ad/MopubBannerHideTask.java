/*
 * Hides a MopubBanner by setting its container GONE; it skips a null container and swallows
 * exceptions.
 */
package com.example.ad.ad;

import android.view.View;

class MopubBannerHideTask implements Runnable {
	final MopubBanner banner;

	MopubBannerHideTask(MopubBanner banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		try {
			if (banner.container != null) { 
				banner.container.setVisibility(View.GONE);
			}
		} catch (Exception ignored) {
		}
	}
}
