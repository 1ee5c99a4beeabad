package com.example.ad.ad;

/**
 * Stores the unit id and level on the menu, loads a first ad if none exists, shows the menu,
 * counts the show, then loads again.
 */
class FacebookMenuAdLoadTask implements Runnable {
	final FacebookNativeMenu menu;
	final String unitId;
	final int level;
	final float density;
	final String text;

	FacebookMenuAdLoadTask(FacebookNativeMenu menu, String unitId, int level, float density, String text) {
		this.menu = menu;
		this.unitId = unitId;
		this.level = level;
		this.density = density;
		this.text = text;
	}

	@Override
	public void run() {
		menu.unitId = unitId;
		menu.level = level;
		try {
			if (menu.firstAd == null) {
				menu.firstAd = menu.loadNativeAd(true, false);
			}
			// The density is truncated to an int here, so 2.75 becomes 2.
			menu.showMenuAt(menu.container, (int) density, text);
			menu.showCount++;

			menu.loadAd();
		} catch (Exception e) {
		}

	}
}
