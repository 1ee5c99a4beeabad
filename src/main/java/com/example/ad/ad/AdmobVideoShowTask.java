package com.example.ad.ad;

import com.example.ad.ADManager;

/**
 * Shows the loaded video and answers "true" at once, or answers null when nothing is loaded.
 */
class AdmobVideoShowTask implements Runnable {
	final AdmobVideo video;
	final int callbackId;

	AdmobVideoShowTask(AdmobVideo video, int callbackId) {
		this.video = video;
		this.callbackId = callbackId;
	}

	@Override
	public void run() {
		try {
			if (video.interstitialAd != null && video.interstitialAd.isLoaded()) {
				video.interstitialAd.show();
				video.status = "false";
				// Answers "true" as soon as show is called, not when the video closes.
				ADManager.callLuaFunction(callbackId, "true");
			} else {
				// Both "nothing loaded" and a thrown show answer null.
				ADManager.callLuaFunction(callbackId, null);
			}
		} catch (Exception e) {
			ADManager.callLuaFunction(callbackId, null);
		}
	}
}
