/*
 * Each failure counts through the base class's onLoadFailed and may post a delayed reload; each
 * success clears both counters.
 */
package com.example.ad.ad;

import com.example.ad.AdUtil;
import com.millennialmedia.InterstitialAd;

/**
 * Tracks the load state, retries failed loads within the limit and loads again after a close.
 */
class AolInterstitialListener implements InterstitialAd.InterstitialListener {
	final AolInterstitial interstitial;

	AolInterstitialListener(AolInterstitial interstitial) {
		this.interstitial = interstitial;
	}

	@Override
	public void onLoaded(InterstitialAd ad) {
		interstitial.status = "true";
		interstitial.onLoadSucceeded();
	}

	@Override
	public void onLoadFailed(InterstitialAd ad, int errorCode) {
		interstitial.status = "false";
		interstitial.onLoadFailed();
		// With the base limit 3, failures one to four give retryCount 0 to 3 and each posts a
		// reload 5000 ms later; the fifth gives 4 and stops, until a success resets the counts.
		if (interstitial.retryCount <= interstitial.getMaxRetries()) {
			interstitial.runDelayed(new AolInterstitialLoadTask(interstitial), interstitial.getRetryDelay());
		}
	}

	@Override
	public void onShown(InterstitialAd ad) {
	}

	@Override
	public void onClicked(InterstitialAd ad) {
		AdUtil.sendAdEvent(interstitial.activity, "a1", interstitial.adName);
	}

	@Override
	public void onClosed(InterstitialAd ad) {
		// A new load right after a close gives the next show a fresh ad.
		interstitial.loadAd();
	}
}
