/*
 * Retry step posted by FacebookRewardVideoListener; it calls loadAd() on the listener's video.
 */
package com.example.ad.ad;

class FacebookRewardVideoRetryTask implements Runnable {
	final FacebookRewardVideoListener listener;

	FacebookRewardVideoRetryTask(FacebookRewardVideoListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.video.loadAd();
	}
}
