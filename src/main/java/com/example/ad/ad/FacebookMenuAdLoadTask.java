/*
 * Sets up and shows a FacebookNativeMenu. It stores unitId and level, and creates firstAd with
 * loadNativeAd(true, false) if none exists. It then shows the menu at place, counts the show and
 * calls loadAd(). An exception silently skips the remaining steps.
 */
package com.example.ad.ad;

class FacebookMenuAdLoadTask implements Runnable {
	final FacebookNativeMenu menu;
	final String unitId;
	final int level;
	final float place;
	final String where;

	FacebookMenuAdLoadTask(FacebookNativeMenu menu, String unitId, int level, float place, String where) {
		this.menu = menu;
		this.unitId = unitId;
		this.level = level;
		this.place = place;
		this.where = where;
	}

	@Override
	public void run() {
		menu.unitId = unitId;
		menu.level = level;
		try {
			if (menu.firstAd == null) {
				menu.firstAd = menu.loadNativeAd(true, false);
			}
			// The place is truncated to an int here, so 2.75 becomes 2.
			menu.showMenuAt(menu.container, (int) place, where);
			// FacebookMenuAdDisplayTask compares showCount with level to decide when to swap in
			// nextAd.
			menu.showCount++;

			menu.loadAd();
		} catch (Exception e) {
		}

	}
}
