package com.example.ad.ad;

import com.example.ad.ADManager;

/**
 * Shows the loaded rewarded video and keeps the callback id for the reward, or answers "false".
 */
class AdmobRewardVideoShowTask implements Runnable {
	final AdmobRewardVideo video;
	final int callbackId;

	AdmobRewardVideoShowTask(AdmobRewardVideo video, int callbackId) {
		this.video = video;
		this.callbackId = callbackId;
	}

	@Override
	public void run() {
		try {
			if (video.rewardedAd != null && video.rewardedAd.isLoaded()) {
				video.callbackId = callbackId;
				// Marked spent before showing, so the same video is never offered twice.
				video.status = "false";
				video.rewardedAd.show();
			} else {
				// "false" when nothing is loaded, null when showing threw.
				ADManager.callLuaFunction(callbackId, "false");
			}
		} catch (Exception e) {
			ADManager.callLuaFunction(callbackId, null);
		}
	}
}
