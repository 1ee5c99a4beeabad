/*
 * Drives a Google Mobile Ads rewarded video and reports ready or failed to a script callback by
 * adId. setRewardAdUnitId stores the unit and runs a load task on the UI thread, and loadAd either
 * reports ready at once or sends one request. timer is a timeout counter: -1 means idle, 0 starts
 * counting, and passing videoTimeout reports a failure.
 */
package com.example.ad.ad;

import android.os.Bundle;

import com.example.ad.ADManager;
import com.example.ad.AdUtil;
import com.example.ad.AdViewBase;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdmobRewardVideo extends AdViewBase {
	int callbackId;
	private String adUnitId;
	RewardedVideoAd rewardedAd;
	
	RewardedVideoAdListener listener = new AdmobRewardVideoAdListener(this);
	
	String status = "false";
	boolean loaded = false;
	boolean requested = false;
	
	protected boolean started = false;
	
	final void loadAd() {
		started = true;
		if (rewardedAd == null) {
			rewardedAd = MobileAds.getRewardedVideoAdInstance(activity);
			rewardedAd.setRewardedVideoAdListener(listener);
		}
		// When the video is already ready, the timer is stopped before the callback so no timeout
		// fires later.
		if(getStatus().equals("true")){
			if (this.scriptVideoCallback != null) {
				timer = -1;
				scriptVideoCallback.onRewardVideoReady(adId);
			}
		} else {
			timer = 0;
			// requested is never cleared in this class, so repeated loadAd calls send at most one
			// request.
			if (!requested) {
				requested = true;
				Bundle noRef = new Bundle();
				noRef.putBoolean("_noRefresh", true);
				AdRequest.Builder builder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, noRef);
				rewardedAd.loadAd(this.adUnitId, builder.build());
			}
		}
	}
	
	@Override
	public String getStatus() {
		return this.status;
	}
	
	@Override
	public void onReward(final int callbackId) {
		// Without an activity, the callback id is answered directly with null.
		if (activity == null) {
			ADManager.callLuaFunction(callbackId, null);
		} else {
			activity.runOnUiThread(new AdmobRewardVideoShowTask(this, callbackId));
		}
	}
	
	@Override
	public void setRewardAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
		if(activity == null){
			if (scriptVideoCallback != null) {
				timer = -1;
				scriptVideoCallback.onRewardVideoFailed(adId);
			}
		} else {
			activity.runOnUiThread(new AdmobRewardVideoLoadTask(this));
		}
	}
	
	int timer = -1;
	@Override
	public void onTimer() {
		// Example: with videoTimeout 30 and counting from 0, the 31st tick reports a failure and
		// resets the timer to -1. Without a callback the count keeps rising and nothing is
		// reported.
		if(timer >= 0){
			timer++;
			if(timer > AdUtil.videoTimeout){
				if (scriptVideoCallback != null) {
					timer = -1;
					scriptVideoCallback.onRewardVideoFailed(adId);
				}
			}
		}
	}
}
