package com.example.ad.ad;

import com.example.ad.ADManager;
import com.example.ad.AdUtil;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Rewarded video callbacks: each load result ends the pending request and reaches the script
 * callback; a video watched to the end answers "true" to the id it was shown for.
 */
class AdmobRewardVideoAdListener implements RewardedVideoAdListener {
	final AdmobRewardVideo video;

	AdmobRewardVideoAdListener(AdmobRewardVideo video) {
		this.video = video;
	}

	@Override
	public void onRewardedVideoAdLoaded() {
		video.status = "true";
		// Either load result ends the pending request, so a new load may start.
		video.requested = false;
		ADManager.rewardVideoReady();
		if (video.scriptVideoCallback != null) {
			// Set to -1 only when a script callback is about to be told.
			video.timer = -1;
			video.scriptVideoCallback.onRewardVideoReady(video.adName);
		}
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		video.status = "false";
		video.requested = false;
		if (video.scriptVideoCallback != null) {
			video.timer = -1;
			video.scriptVideoCallback.onRewardVideoFailed(video.adName);
		}
	}

	@Override
	public void onRewardedVideoCompleted() {
		// The id was stored by the show task; callLuaFunction answers it once, so a repeated
		// completion is only logged.
		ADManager.callLuaFunction(video.callbackId, "true");
		AdUtil.sendAdEvent(video.activity, "a5", video.adName);
	}

	@Override
	public void onRewardedVideoAdClosed() {
		// A closed video is spent; status stays "false" until a new load.
		video.status = "false";
	}
}
