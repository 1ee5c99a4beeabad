package com.example.ad.ad;

import com.example.ad.AdViewBase;
import com.tale.ads.view.DIYadsView;

/**
 * Admob interstitial shown through a full-screen "DIY" view; init(placement) stores the placement and
 * shows the ad once it is ready.
 */
public class FullAdmobInterstitiaL extends AdViewBase {
	DIYadsView interstitialView;
	String placement;
	String loadState = "false";

	final void loadAd() {
		if (placement == null) {
			return;
		}
		// The view is built once with the first placement; a later placement does not replace it.
		if (interstitialView == null) {
			interstitialView = new DIYadsView(activity, placement, new AdmobInterstitialListener(this));
		}
		// Every call reaches loadAd on the view, and loadState reads "false" until a load result
		// changes it.
		loadState = "false";
		interstitialView.loadAd();
	}

	@Override
	public String getStatus() {
		// Once failures pass the retry limit, each query posts another load.
		if (!"true".equals(loadState) && retryCount > maxRetryCount()) {
			post(new AdmobInterstitialLoadTask(this));
		}
		return loadState;
	}

	@Override
	public void init(String placement) {
		post(new AdmobInterstitialShowTask(this, placement));
	}
}
