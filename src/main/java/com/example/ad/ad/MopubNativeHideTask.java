/*
 * Hides a MopubNativeBanner by collapsing it before setting its container GONE. Nothing happens
 * when the container is null, and exceptions are swallowed.
 */
package com.example.ad.ad;

import android.view.View;

class MopubNativeHideTask implements Runnable {
	final MopubNativeBanner banner;

	MopubNativeHideTask(MopubNativeBanner banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		try {
			if (banner.container != null) {
				banner.collapse();
				banner.container.setVisibility(View.GONE);
			}
		} catch (Exception ignored) {
		}
	}
}
