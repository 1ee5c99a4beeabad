/*
 * Retry step posted by MopubNativeListener; it calls loadAd() on the listener's banner.
 */
package com.example.ad.ad;

class MopubNativeRetryTask implements Runnable {
	final MopubNativeListener listener;

	MopubNativeRetryTask(MopubNativeListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.banner.loadAd();
	}
}
