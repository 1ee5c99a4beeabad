/*
 * Handles ad events for a FullMopubInterstitial. Load and failure clear isLoading. A load sets
 * loadState to "true" and resets retries. A failure sets "false", bumps the count and schedules a
 * MopubDiyRetryTask while the count is within maxRetryCount(). Clicks log event "a1", and closing
 * calls loadAd().
 */
package com.example.ad.ad;

import com.example.ad.AdUtil;
import com.tale.ads.view.DIYadsListener;

class MopubInterstitialDiyListener implements DIYadsListener {
	final FullMopubInterstitial interstitial;

	MopubInterstitialDiyListener(FullMopubInterstitial interstitial) {
		this.interstitial = interstitial;
	}

	@Override
	public void onAdLoaded() {
		interstitial.isLoading = false;
		interstitial.loadState = "true";
		interstitial.resetRetryCount();
	}

	@Override
	public void onAdFailed() {
		interstitial.isLoading = false;
		interstitial.loadState = "false";

		interstitial.increaseRetryCount();

		if (interstitial.retryCount <= interstitial.maxRetryCount()) { // Retry
			interstitial.runDelayed(new MopubDiyRetryTask(this), interstitial.retryDelay());
		}
	}

	@Override
	public void onAdClicked() {
		AdUtil.sendAdEvent(interstitial.activity, "a1", interstitial.adName);
	}

	@Override
	public void onAdClosed() {
		interstitial.loadAd();
	}
}
