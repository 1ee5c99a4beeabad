package com.example.ad.ad;

/**
 * Stores the show threshold and placement, loads a first ad if none is held, then shows the menu.
 */
class ApplovinNativeMenuLoadTask implements Runnable {
	final ApplovinNativeMenu menu;
	final String placementId;
	final int imageInterval;
	final float showTime;
	final String interval;

	ApplovinNativeMenuLoadTask(ApplovinNativeMenu menu, String placementId, int imageInterval, float showTime, String interval) {
		this.menu = menu;
		this.placementId = placementId;
		this.imageInterval = imageInterval;
		this.showTime = showTime;
		this.interval = interval;
	}

	@Override
	public void run() {
		menu.maxCount = imageInterval;
		menu.placementId = placementId;
		try {
			if (menu.sdk == null) {
				menu.loadAd();
			}
			menu.show(menu.container, (int) showTime, interval);
			// Counts a show only after a successful load.
			if (menu.status.equals("true")) {
				menu.count = menu.count + 1;
			}
			menu.startMarquee();
		} catch (Exception ignored) {
		}
	}
}
