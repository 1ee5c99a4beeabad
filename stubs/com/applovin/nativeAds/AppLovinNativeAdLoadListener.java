// Stand-in for AppLovin's AppLovinNativeAdLoadListener.
package com.applovin.nativeAds;

import java.util.List;

public interface AppLovinNativeAdLoadListener {
	void onNativeAdsLoaded(List<AppLovinNativeAd> ads);

	void onNativeAdsFailedToLoad(int errorCode);
}
