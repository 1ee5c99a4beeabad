package com.example.ad.ad;

/**
 * Stores the reload ticks and unit id, starts the loader if it is absent, then shows the banner with its
 * current scale.
 */
class MopubNativeUpdateTask implements Runnable {
	final MopubNativeBanner banner;
	final int ticks;
	final String unitId;
	final String where;

	MopubNativeUpdateTask(MopubNativeBanner banner, int ticks, String unitId, String where) {
		this.banner = banner;
		this.ticks = ticks;
		this.unitId = unitId;
		this.where = where;
	}

	@Override
	public void run() {
		banner.refreshTicks = ticks;
		banner.unitId = unitId;

		try {
			if (banner.nativeLoader == null) {
				banner.loadAd();
			}
			banner.showNativeAt(banner.container, where, banner.scale);
		} catch (Exception ignored) {
		}
	}
}
