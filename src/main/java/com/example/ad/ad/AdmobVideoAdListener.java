/*
 * Keeps video.status in step with the interstitial's SDK events and, when a script callback is
 * set, passes each load result on under the wrapper's name.
 */
package com.example.ad.ad;

import com.google.android.gms.ads.AdListener;

/**
 * Video callbacks: each load result reaches the script callback; a closed video is spent.
 */
class AdmobVideoAdListener extends AdListener {
	final AdmobVideo video;

	AdmobVideoAdListener(AdmobVideo video) {
		this.video = video;
	}

	@Override
	public void onAdLoaded() {
		video.status = "true";
		if (video.scriptVideoCallback != null) {
			// The timer is set to -1 before the callback is told, and only when a callback exists.
			video.timer = -1;
			video.scriptVideoCallback.onVideoReady(video.adName);
		}
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		video.status = "false";
		if (video.scriptVideoCallback != null) {
			video.timer = -1;
			video.scriptVideoCallback.onVideoFailed(video.adName);
		}
	}

	@Override
	public void onAdClosed() {
		// A closed video stays "false" until a later load succeeds, so it is not offered twice.
		video.status = "false";
	}
}
