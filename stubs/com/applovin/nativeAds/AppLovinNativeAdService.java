// Stand-in for AppLovin's native ad service: fills a request with placeholder native ads.
package com.applovin.nativeAds;

import com.applovin.sdk.AppLovinSdk;

import java.util.ArrayList;
import java.util.List;

import adstub.AdNetworks;

public final class AppLovinNativeAdService {
	public void loadNativeAds(int count, AppLovinNativeAdLoadListener listener) {
		AdNetworks.request(() -> {
			List<AppLovinNativeAd> ads = new ArrayList<>();
			for (int i = 0; i < count; i++) {
				ads.add(new AppLovinNativeAd());
			}
			listener.onNativeAdsLoaded(ads);
		}, () -> listener.onNativeAdsFailedToLoad(AppLovinSdk.NO_FILL));
	}
}
