package com.example.ad.ad;

import com.example.ad.AdViewBase;
import com.tale.ads.view.DIYadsView;

/**
 * MoPub interstitial shown through a full-screen "DIY" view; init(placement) stores the placement and
 * shows the ad once it is ready.
 */
public class FullMopubInterstitial extends AdViewBase {
	DIYadsView interstitialView;
	String placement;
	String loadState = "false";
	boolean isLoading = false;

	final void loadAd() {
		// Nothing loads without a placement or while a load is running.
		if (placement == null || isLoading) {
			return;
		}
		// The view is built once with the first placement; a later placement does not replace it.
		if (interstitialView == null) {
			interstitialView = new DIYadsView(activity, placement, new MopubInterstitialDiyListener(this));
		}
		// Both flags are set before the load starts, so status reads "false" until a result
		// arrives.
		isLoading = true;
		loadState = "false";
		interstitialView.loadAd();
	}

	@Override
	public String getStatus() {
		// Once failures pass the retry limit, each query posts another load.
		if (!"true".equals(loadState) && retryCount > maxRetryCount()) {
			post(new MopubInterstitialLoadTask(this));
		}
		return loadState;
	}

	@Override
	public void init(String placement) {
		post(new MopubInterstitialShowTask(this, placement));
	}
}
