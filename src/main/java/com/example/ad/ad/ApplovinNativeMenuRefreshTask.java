package com.example.ad.ad;

/**
 * Loads the menu ad on each scheduled run.
 */
class ApplovinNativeMenuRefreshTask implements Runnable {
	/**
	 * The task keeps the menu it was made with; every run loads that same menu.
	 */
	final ApplovinNativeMenu menu;

	ApplovinNativeMenuRefreshTask(ApplovinNativeMenu menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		menu.loadAd();
	}
}
