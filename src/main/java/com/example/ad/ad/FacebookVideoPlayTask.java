/*
 * Plays a FacebookVideo for a script callback. A loaded ad is shown, marked not loaded and
 * reported as "true" right after show() returns. A missing or unloaded ad is reported as null.
 */
package com.example.ad.ad;

import com.example.ad.ADManager;

class FacebookVideoPlayTask implements Runnable {
	final FacebookVideo video;
	final int callbackId;

	FacebookVideoPlayTask(FacebookVideo video, int callbackId) {
		this.video = video;
		this.callbackId = callbackId;
	}

	@Override
	public void run() {
		// An exception here sends no report to callbackId at all.
		try {
			if (video.interstitialAd != null && video.interstitialAd.isAdLoaded()) {
				video.interstitialAd.show();

				video.loadState = "false";

				ADManager.callLuaFunction(callbackId, "true");
			} else {
				ADManager.callLuaFunction(callbackId, null);
			}
		} catch (Exception ignored) {
		}
	}
}
