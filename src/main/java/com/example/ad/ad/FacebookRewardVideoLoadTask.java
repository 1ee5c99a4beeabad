/*
 * Runnable that calls loadAd() on its FacebookRewardVideo.
 */
package com.example.ad.ad;

class FacebookRewardVideoLoadTask implements Runnable {
	final FacebookRewardVideo video;

	FacebookRewardVideoLoadTask(FacebookRewardVideo video) {
		this.video = video;
	}

	@Override
	public void run() {
		video.loadAd();
	}
}
