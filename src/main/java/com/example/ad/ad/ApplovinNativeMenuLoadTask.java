package com.example.ad.ad;

/**
 * Stores the show threshold and placement, loads a first ad if none is held, then shows the menu.
 */
class ApplovinNativeMenuLoadTask implements Runnable {
	final ApplovinNativeMenu menu;
	final String placementId;
	final int shows;
	final float place;
	final String where;

	ApplovinNativeMenuLoadTask(ApplovinNativeMenu menu, String placementId, int shows, float place, String where) {
		this.menu = menu;
		this.placementId = placementId;
		this.shows = shows;
		this.place = place;
		this.where = where;
	}

	@Override
	public void run() {
		// The threshold and placement are stored before any load, so loadAd uses them.
		menu.maxCount = shows;
		menu.placementId = placementId;
		try {
			if (menu.sdk == null) {
				menu.loadAd();
			}
			// The cast drops the fraction, e.g. 12.7 becomes 12. Without the layout task's
			// container this throws, and the exception skips the count and the marquee.
			menu.show(menu.container, (int) place, where);
			// Counts a show only after a successful load.
			if (menu.status.equals("true")) {
				menu.count = menu.count + 1;
			}
			menu.startMarquee();
		} catch (Exception ignored) {
		}
	}
}
