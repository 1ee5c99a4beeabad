// Stand-in for AppLovin's AppLovinNativeAd: the text of a placeholder native ad.
package com.applovin.nativeAds;

public final class AppLovinNativeAd {
	AppLovinNativeAd() {
	}

	public String getTitle() {
		return "Sample ad";
	}

	public String getDescriptionText() {
		return "A placeholder native ad";
	}
}
