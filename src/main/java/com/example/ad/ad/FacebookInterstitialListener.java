/*
 * Handles ad events for a FullFacebookInterstitial. Load and failure both clear isLoading. A load
 * sets loadState to "true" and resets retries. A failure sets "false", bumps the count and, while
 * the count is within maxRetryCount(), schedules a FacebookInterstitialRetryTask through
 * runDelayed. Clicks log event "a1", and closing calls loadAd().
 */
package com.example.ad.ad;

import com.example.ad.AdUtil;
import com.tale.ads.view.DIYadsListener;

class FacebookInterstitialListener implements DIYadsListener {
	final FullFacebookInterstitial interstitial;

	FacebookInterstitialListener(FullFacebookInterstitial interstitial) {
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
			interstitial.runDelayed(new FacebookInterstitialRetryTask(this), interstitial.retryDelay());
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
