/*
 * Runnable that calls loadAd() on its FacebookVideo.
 */
package com.example.ad.ad;

class FacebookVideoLoadTask implements Runnable {
	final FacebookVideo video;

	FacebookVideoLoadTask(FacebookVideo video) {
		this.video = video;
	}

	@Override
	public void run() {
		video.loadAd();
	}
}
