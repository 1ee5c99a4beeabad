/*
 * Receives rewarded video events for a FacebookRewardVideo. Loads and errors clear isLoading and
 * set loadState. Errors retry through FacebookRewardVideoRetryTask until the retry count passes
 * maxRetryCount(), and only then report failure. When adCallback is set, it hears of load, final
 * failure and close, each time after timer is set to -1.
 */
package com.example.ad.ad;

import com.example.ad.ADManager;
import com.example.ad.AdUtil;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;

class FacebookRewardVideoListener implements RewardedVideoAdListener {
	final FacebookRewardVideo video;

	FacebookRewardVideoListener(FacebookRewardVideo video) {
		this.video = video;
	}

	@Override
	public void onError(Ad ad, AdError adError) {
		video.loadState = "false";
		video.isLoading = false;

		video.increaseRetryCount();

		if (video.retryCount <= video.maxRetryCount()) { // Retry
			video.runDelayed(new FacebookRewardVideoRetryTask(this), video.retryDelay());
		} else {
			if (video.adCallback != null) {
				video.timer = -1;
				video.adCallback.onRewardVideoFailed(video.adName);
			}
		}
	}

	@Override
	public void onAdLoaded(final Ad ad) {
		video.loadState = "true";
		video.isLoading = false;
		video.resetRetryCount();

		// ADManager is told on every successful load, whether or not an adCallback is set.
		ADManager.rewardVideoReady();

		if (video.adCallback != null) {
			video.timer = -1;
			video.adCallback.onRewardVideoLoaded(video.adName);
		}
	}

	@Override
	public void onAdClicked(Ad ad) {
	}

	@Override
	public void onLoggingImpression(Ad ad) {
	}

	@Override
	public void onRewardedVideoCompleted() {
		// Reports "true" to the script callback id stored by FacebookRewardVideoPlayTask, then
		// logs event "a5".
		ADManager.callLuaFunction(video.callbackId, "true");

		AdUtil.sendAdEvent(video.activity, "a5", video.adName);
	}

	@Override
	public void onRewardedVideoClosed() {
		// Closing marks the ad as not loaded but starts no new load here.
		video.loadState = "false";

		if (video.adCallback != null) {
			video.timer = -1;
			video.adCallback.onRewardVideoClosed(video.adName);
		}
	}
}
