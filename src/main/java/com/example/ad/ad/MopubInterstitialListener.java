/*
 * Receives MoPub interstitial events for a MopubInterstitial. Load and failure clear isLoading. A
 * load sets loadState to "true" and resets retries. A failure sets "false", bumps the retry count
 * and, while the count is within maxRetryCount(), posts a MopubInterstitialRetryTask through
 * runDelayed with retryDelay(). Clicks log event "a1".
 */
package com.example.ad.ad;

import com.example.ad.AdUtil;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

class MopubInterstitialListener implements MoPubInterstitial.InterstitialAdListener {
	final MopubInterstitial interstitial;

	MopubInterstitialListener(MopubInterstitial interstitial) {
		this.interstitial = interstitial;
	}

	@Override
	public void onInterstitialLoaded(MoPubInterstitial mopubInterstitial) {
		interstitial.isLoading = false;
		interstitial.loadState = "true";
		interstitial.resetRetryCount();
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial mopubInterstitial, MoPubErrorCode moPubErrorCode) {
		interstitial.isLoading = false;
		interstitial.loadState = "false";

		interstitial.increaseRetryCount();

		if (interstitial.retryCount <= interstitial.maxRetryCount()) { // Retry
			interstitial.runDelayed(new MopubInterstitialRetryTask(this), interstitial.retryDelay());
		}
	}

	@Override
	public void onInterstitialClicked(MoPubInterstitial mopubInterstitial) {
		AdUtil.sendAdEvent(interstitial.activity, "a1", interstitial.adName);
	}

	/**
	 * Showing changes no state; loadState stays as the last load or failure left it.
	 */
	@Override
	public void onInterstitialShown(MoPubInterstitial mopubInterstitial) {
	}

	/**
	 * Dismissal calls loadAd(), so a fresh ad is requested after each one is closed.
	 */
	@Override
	public void onInterstitialDismissed(MoPubInterstitial mopubInterstitial) {
		interstitial.loadAd();
	}
}
