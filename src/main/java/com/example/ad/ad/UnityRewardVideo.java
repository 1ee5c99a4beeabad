package com.example.ad.ad;

import com.example.ad.AdUtil;
import com.example.ad.AdViewBase;
import com.unity3d.ads.UnityAds;

/**
 * Unity Ads' two placements: "video" is shown by showVideo(id), "rewardedVideo" by onReward(id).
 * setAdUnitId or setRewardAdUnitId starts Unity Ads with the game id; each timer counts ticks
 * while its placement is awaited and -1 means idle.
 */
public class UnityRewardVideo extends AdViewBase {
	public AdCallback listener;
	boolean enabled = false;
	int callbackId;
	String interstitialStatus = "false";
	String rewardedStatus = "false";
	int interstitialTimer = -1;
	int rewardedTimer = -1;

	private void start(String gameId) {
		// Unity Ads is initialized only once; a later game id is ignored, and the call only
		// restarts a timer.
		if (!enabled) {
			enabled = true;
			UnityAds.initialize(activity, gameId, new UnityRewardVideoListener(this));
		}
	}

	@Override
	public String getStatus() {
		// Reports "true" if either placement is ready.
		return "true".equals(interstitialStatus) || "true".equals(rewardedStatus) ? "true" : "false";
	}

	@Override
	public void setAdUnitId(String gameId) {
		// The timeout is started only if the placement is not already ready.
		if (!"true".equals(interstitialStatus)) {
			interstitialTimer = 0;
		}
		start(gameId);
	}

	@Override
	public void setRewardAdUnitId(String gameId) {
		// The timeout is started only if the placement is not already ready.
		if (!"true".equals(rewardedStatus)) {
			rewardedTimer = 0;
		}
		start(gameId);
	}

	@Override
	public void showVideo(int callbackId) {
		post(new UnityInterstitialShowTask(this, callbackId));
	}

	@Override
	public void onReward(int callbackId) {
		post(new UnityRewardShowTask(this, callbackId));
	}

	@Override
	public void onTimer() {
		// The short-circuit means only a running timer (0 or more) is incremented. With a
		// videoTimeout of 30, failure is reported on the 31st tick.
		if (interstitialTimer >= 0 && ++interstitialTimer > AdUtil.videoTimeout && listener != null) {
			interstitialTimer = -1;
			listener.onInterstitialFailed(adName);
		}
		if (rewardedTimer >= 0 && ++rewardedTimer > AdUtil.videoTimeout && listener != null) {
			rewardedTimer = -1;
			listener.onRewardedFailed(adName);
		}
	}
}
