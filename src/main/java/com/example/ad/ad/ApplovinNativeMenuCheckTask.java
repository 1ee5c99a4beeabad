package com.example.ad.ad;

import android.view.View;

/**
 * Hides the menu, then once count reaches maxCount loads the next ad, which replaces the shown one.
 */
class ApplovinNativeMenuCheckTask implements Runnable {
	final ApplovinNativeMenu menu;

	ApplovinNativeMenuCheckTask(ApplovinNativeMenu menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		try {
			if (menu.container != null) {
				menu.container.setVisibility(View.GONE);
			}
			// Until count reaches maxCount, the held ad is kept and shown again.
			if (menu.count >= menu.maxCount) {
				menu.loadAd();
			}
		} catch (Exception ignored) {
		}
	}
}
