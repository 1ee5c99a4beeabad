package com.example.ad.ad;

/**
 * Runnable that loads the video.
 */
class AdmobVideoLoadTask implements Runnable {
	final AdmobVideo video;

	AdmobVideoLoadTask(AdmobVideo video) {
		this.video = video;
	}

	@Override
	public void run() {
		// Runs on the wrapper's handler, for a delayed load.
		video.loadAd();
	}
}
