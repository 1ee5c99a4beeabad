/*
 * Swaps the ad in a FacebookNativeMenu while hiding its container. If the container is already
 * GONE, the run ends at once. A visible container is hidden first. Then, once showCount reaches
 * level and a unitId is set, nextAd is requested if missing and shown once it is loaded.
 */
package com.example.ad.ad;

import android.view.View;

class FacebookMenuAdDisplayTask implements Runnable {
	final FacebookNativeMenu menu;

	FacebookMenuAdDisplayTask(FacebookNativeMenu menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		try {
			if (menu.container != null) {
				if (menu.container.getVisibility() == View.GONE) {
					return;
				}
				menu.container.setVisibility(View.GONE);
			}
			// Once the menu has been shown often enough, swap in the next ad
			if (menu.showCount >= menu.level && menu.unitId != null) {
				if (menu.nextAd == null) {
					menu.nextAd = menu.loadNativeAd(false, true);
				}
				if (menu.nextAd != null && menu.nextAd.isAdLoaded()) {
					menu.showNativeAd(menu.nextAd);
					// Clearing nextAd makes the next swap request a fresh ad.
					menu.nextAd = null;
				}
			}
		} catch (Exception ignored) {
		}
	}
}
