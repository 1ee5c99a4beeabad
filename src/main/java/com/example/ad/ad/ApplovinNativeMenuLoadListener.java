/*
 * Either outcome clears loading and sets status; a success resets the retry counters, a failure
 * may schedule another load.
 */
package com.example.ad.ad;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;

import java.util.List;

/**
 * Binds each loaded ad into the menu; failures are retried after a delay within the limit.
 */
class ApplovinNativeMenuLoadListener implements AppLovinNativeAdLoadListener {
	final ApplovinNativeMenu menu;

	ApplovinNativeMenuLoadListener(ApplovinNativeMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onNativeAdsLoaded(final List<AppLovinNativeAd> ads) {
		menu.loading = false;
		menu.status = "true";
		menu.onLoadSucceeded();
		// Only the first ad of the batch is bound into the menu.
		menu.bindAd(ads.get(0));
	}

	@Override
	public void onNativeAdsFailedToLoad(int errorCode) {
		menu.loading = false;
		menu.status = "false";
		menu.onLoadFailed();
		// Failures one to four give retryCount 0 to 3, each posting a refresh after 5000 ms; the
		// fifth gives 4 and stops.
		if (menu.retryCount <= menu.getMaxRetries()) {
			menu.runDelayed(new ApplovinNativeMenuRefreshTask(menu), menu.getRetryDelay());
		}
	}
}
