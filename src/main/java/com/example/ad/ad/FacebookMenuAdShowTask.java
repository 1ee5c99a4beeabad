/*
 * Runnable that requests a native ad with loadNativeAd(true, false) and drops the returned ad.
 */
package com.example.ad.ad;

class FacebookMenuAdShowTask implements Runnable {
	final FacebookNativeMenu menu;

	FacebookMenuAdShowTask(FacebookNativeMenu menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		menu.loadNativeAd(true, false);
	}
}
