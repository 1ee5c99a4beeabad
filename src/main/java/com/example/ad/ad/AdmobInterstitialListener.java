/*
 * Handles ad events for a FullAdmobInterstitiaL. A load sets loadState to "true" and resets the
 * retry count. A failure sets "false", bumps the count and, while the count is within
 * maxRetryCount(), passes an AdmobInterstitialRetryTask to runDelayed with retryDelay(). Closing
 * calls loadAd() for the next ad.
 */
package com.example.ad.ad;

import com.example.ad.AdUtil;
import com.tale.ads.view.DIYadsListener;

class AdmobInterstitialListener implements DIYadsListener {
	final FullAdmobInterstitiaL interstitial;

	AdmobInterstitialListener(FullAdmobInterstitiaL interstitial) {
		this.interstitial = interstitial;
	}

	@Override
	public void onAdLoaded() {
		interstitial.loadState = "true";
		interstitial.resetRetryCount();
	}

	@Override
	public void onAdFailed() {
		interstitial.loadState = "false";

		interstitial.increaseRetryCount();

		if (interstitial.retryCount <= interstitial.maxRetryCount()) { // Retry
			interstitial.runDelayed(new AdmobInterstitialRetryTask(this), interstitial.retryDelay());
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
