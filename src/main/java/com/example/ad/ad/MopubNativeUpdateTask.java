package com.example.ad.ad;

/**
 * Stores the level and unit id, starts the loader if it is absent, then shows the banner with its
 * current layout mode.
 */
class MopubNativeUpdateTask implements Runnable {
	final MopubNativeBanner banner;
	final int level;
	final String unitId;
	final String text;

	MopubNativeUpdateTask(MopubNativeBanner banner, int level, String unitId, String text) {
		this.banner = banner;
		this.level = level;
		this.unitId = unitId;
		this.text = text;
	}

	@Override
	public void run() {
		banner.refreshTicks = level;
		banner.unitId = unitId;

		try {
			if (banner.nativeLoader == null) {
				banner.loadAd();
			}
			banner.showNativeAt(banner.container, text, banner.layoutMode);
		} catch (Exception ignored) {
		}
	}
}
