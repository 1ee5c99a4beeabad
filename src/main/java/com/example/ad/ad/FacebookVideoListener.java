/*
 * Receives interstitial events for a FacebookVideo. Load and error clear isLoading and set
 * loadState. Errors retry through FacebookVideoRetryTask while the retry count is within
 * maxRetryCount(). When adCallback is set, it hears of loads, final failures and dismissals, each
 * after timer is set to -1. Clicks log event "a6".
 */
package com.example.ad.ad;

import com.example.ad.AdUtil;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class FacebookVideoListener implements InterstitialAdListener {
	final FacebookVideo video;

	FacebookVideoListener(FacebookVideo video) {
		this.video = video;
	}

	@Override
	public void onError(Ad ad, AdError adError) {
		video.loadState = "false";
		video.isLoading = false;

		video.increaseRetryCount();

		if (video.retryCount <= video.maxRetryCount()) { // Retry
			video.runDelayed(new FacebookVideoRetryTask(this), video.retryDelay());
		} else {
			if (video.adCallback != null) {
				video.timer = -1;
				video.adCallback.onVideoFailed(video.adName);
			}
		}
	}

	@Override
	public void onAdLoaded(final Ad ad) {
		video.loadState = "true";
		video.isLoading = false;
		video.resetRetryCount();

		if (video.adCallback != null) {
			video.timer = -1;
			video.adCallback.onVideoLoaded(video.adName);
		}
	}

	@Override
	public void onAdClicked(Ad ad) {
		AdUtil.sendAdEvent(video.activity, "a6", video.adName);
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
		if (video.adCallback != null) {
			video.timer = -1;
			video.adCallback.onVideoClosed(video.adName);
		}

		// Dismissal marks the ad as not loaded but starts no new load.
		video.loadState = "false";
	}

	@Override
	public void onLoggingImpression(Ad ad) {
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
	}
}
