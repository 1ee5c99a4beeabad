/*
 * Plays a FacebookRewardVideo for a script callback. If the video is enabled and loaded, the
 * callback id is stored for the completion event and the ad is shown. Otherwise "false" is
 * reported at once.
 */
package com.example.ad.ad;

import com.example.ad.ADManager;

class FacebookRewardVideoPlayTask implements Runnable {
	final FacebookRewardVideo video;
	final int callbackId;

	FacebookRewardVideoPlayTask(FacebookRewardVideo video, int callbackId) {
		this.video = video;
		this.callbackId = callbackId;
	}

	@Override
	public void run() {
		try {
			if (video.isEnabled && video.rewardedVideoAd != null && video.rewardedVideoAd.isAdLoaded()) {
				video.callbackId = callbackId;
				video.rewardedVideoAd.show();
			} else {
				ADManager.callLuaFunction(callbackId, "false");
			}
		} catch (Exception ignored) {
			// An exception reports null, which is distinct from the "false" sent for a video that
			// is not ready.
			ADManager.callLuaFunction(callbackId, null);
		}
	}
}
