/*
 * Wraps a Facebook RewardedVideoAd. setRewardAdUnitId stores the unit id, sets isEnabled and posts
 * a load task. loadAd creates the ad and its listener once, then starts a load. onTimer counts
 * ticks from that start and reports onRewardVideoFailed after AdUtil.videoTimeout ticks. An ad
 * already marked "true" is reported loaded at once and not loaded again.
 */
package com.example.ad.ad;

import com.example.ad.AdUtil;
import com.example.ad.AdViewBase;
import com.facebook.ads.RewardedVideoAd;

/**
 * Facebook rewarded video; callbackId is the id the shown video answers when it is watched to the
 * end. timer counts ticks while a load is pending and -1 means idle.
 */
public class FacebookRewardVideo extends AdViewBase {
	RewardedVideoAd rewardedVideoAd;
	String loadState = "false";
	boolean isLoading = false;
	boolean isEnabled = false;
	int callbackId;
	int timer = -1;
	private String adUnitId;

	final void loadAd() {
		if ("true".equals(loadState)) {
			if (adCallback != null) {
				timer = -1;
				adCallback.onRewardVideoLoaded(adName);
			}
			return;
		}
		// isLoading stops a second call from starting a load while one is running.
		if (adUnitId == null || isLoading) {
			return;
		}
		if (rewardedVideoAd == null) {
			rewardedVideoAd = new RewardedVideoAd(activity, adUnitId);
			rewardedVideoAd.setAdListener(new FacebookRewardVideoListener(this));
		}
		isLoading = true;
		// Setting 0 arms onTimer; with videoTimeout 10 the failure fires on the 11th tick, when
		// timer reaches 11.
		timer = 0;
		rewardedVideoAd.loadAd();
	}

	@Override
	public String getStatus() {
		return loadState;
	}

	@Override
	public void setRewardAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
		isEnabled = adUnitId != null;
		post(new FacebookRewardVideoLoadTask(this));
	}

	@Override
	public void onReward(int callbackId) {
		post(new FacebookRewardVideoPlayTask(this, callbackId));
	}

	@Override
	public void onTimer() {
		// With a null adCallback the count keeps rising and nothing is reported.
		if (timer >= 0) {
			timer++;
			if (timer > AdUtil.videoTimeout && adCallback != null) {
				timer = -1;
				adCallback.onRewardVideoFailed(adName);
			}
		}
	}

	@Override
	public void onDestroy() {
		if (rewardedVideoAd != null) {
			rewardedVideoAd.destroy();
		}
		super.onDestroy();
	}
}
