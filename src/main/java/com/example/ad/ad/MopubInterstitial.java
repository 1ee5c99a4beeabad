package com.example.ad.ad;

import com.example.ad.AdViewBase;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * MoPub interstitial; init(placement) stores the placement and shows the ad once it is ready.
 */
public class MopubInterstitial extends AdViewBase {
	MoPubInterstitial moPubInterstitial;
	String placement;
	String loadState = "false";
	boolean isLoading = false;

	final void loadAd() {
		// Nothing loads without a placement or while a load is running.
		if (placement == null || isLoading) {
			return;
		}
		// The interstitial is made once with the first placement; a later placement does not
		// replace it.
		if (moPubInterstitial == null) {
			moPubInterstitial = new MoPubInterstitial(activity, placement);
			moPubInterstitial.setInterstitialAdListener(new MopubInterstitialListener(this));
		}
		isLoading = true;
		// Status reads "false" from here until a load result changes it.
		loadState = "false";
		moPubInterstitial.load();
	}

	@Override
	public String getStatus() {
		// Once failures pass the retry limit, each query posts another load.
		if (!"true".equals(loadState) && retryCount > maxRetryCount()) {
			post(new MopubInterstitialPreloadTask(this));
		}
		return loadState;
	}

	@Override
	public void init(String placement) {
		post(new MopubInterstitialPlayTask(this, placement));
	}

	@Override
	public void onDestroy() {
		// The ad object is released before the base class tears down.
		if (moPubInterstitial != null) {
			moPubInterstitial.destroy();
		}
		super.onDestroy();
	}
}
