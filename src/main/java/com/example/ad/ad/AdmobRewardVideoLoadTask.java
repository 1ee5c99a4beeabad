package com.example.ad.ad;

/**
 * Runnable that loads the rewarded video.
 */
class AdmobRewardVideoLoadTask implements Runnable {
	final AdmobRewardVideo video;

	AdmobRewardVideoLoadTask(AdmobRewardVideo video) {
		this.video = video;
	}

	@Override
	public void run() {
		// Runs on the wrapper's handler, for a delayed load.
		video.loadAd();
	}
}
