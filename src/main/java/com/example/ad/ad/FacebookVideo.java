/*
 * Wraps a Facebook InterstitialAd used for video. setAdUnitId stores the unit and posts a load
 * task, and loadAd builds the ad and its listener once before starting a load. onTimer reports
 * onVideoFailed once a pending load has run longer than AdUtil.videoTimeout ticks.
 */
package com.example.ad.ad;

import com.example.ad.AdUtil;
import com.example.ad.AdViewBase;
import com.facebook.ads.InterstitialAd;

/**
 * Facebook video shown through an interstitial; timer counts ticks while a load is
 * pending and -1 means idle.
 */
public class FacebookVideo extends AdViewBase {
	InterstitialAd interstitialAd;
	String loadState = "false";
	boolean isLoading = false;
	int timer = -1;
	private String adUnitId;

	final void loadAd() {
		if ("true".equals(loadState)) {
			if (adCallback != null) {
				// A ready ad stops the timeout count as it is reported.
				timer = -1;
				adCallback.onVideoLoaded(adName);
			}
			return;
		}
		if (adUnitId == null || isLoading) {
			return;
		}
		if (interstitialAd == null) {
			interstitialAd = new InterstitialAd(activity, adUnitId);
			interstitialAd.setAdListener(new FacebookVideoListener(this));
		}
		isLoading = true;
		// timer goes 0, 1, 2 …, and failure is reported at the first tick past videoTimeout.
		timer = 0;
		interstitialAd.loadAd();
	}

	@Override
	public String getStatus() {
		return loadState;
	}

	@Override
	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
		post(new FacebookVideoLoadTask(this));
	}

	@Override
	public void showVideo(int callbackId) {
		post(new FacebookVideoPlayTask(this, callbackId));
	}

	@Override
	public void onTimer() {
		if (timer >= 0) {
			timer++;
			if (timer > AdUtil.videoTimeout && adCallback != null) {
				timer = -1;
				adCallback.onVideoFailed(adName);
			}
		}
	}

	@Override
	public void onDestroy() {
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
		super.onDestroy();
	}
}
