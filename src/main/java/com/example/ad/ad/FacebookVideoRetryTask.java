/*
 * Retry step posted by FacebookVideoListener; it calls loadAd() on the listener's video.
 */
package com.example.ad.ad;

class FacebookVideoRetryTask implements Runnable {
	final FacebookVideoListener listener;

	FacebookVideoRetryTask(FacebookVideoListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.video.loadAd();
	}
}
