// Stand-in for AppLovin's AppLovinSdk: the ad services; requests are filled on the main looper.
package com.applovin.sdk;

import android.content.Context;

import com.applovin.nativeAds.AppLovinNativeAdService;

import adstub.AdNetworks;

public final class AppLovinSdk {
	/** AppLovin's no-fill error code. */
	public static final int NO_FILL = 204;
	private static AppLovinSdk instance;

	private final AdService adService = new AdService();
	private final AppLovinNativeAdService nativeAdService = new AppLovinNativeAdService();

	private AppLovinSdk() {
	}

	/**
	 * The context is ignored here, while AppLovin uses it to set up the SDK.
	 */
	public static synchronized AppLovinSdk getInstance(Context context) {
		if (instance == null) {
			instance = new AppLovinSdk();
		}
		return instance;
	}

	public AdService getAdService() {
		return adService;
	}

	public AppLovinNativeAdService getNativeAdService() {
		return nativeAdService;
	}

	public static final class AdService {
		public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
			AdNetworks.request(() -> listener.adReceived(new AppLovinAd()), () -> listener.failedToReceiveAd(NO_FILL));
		}
	}
}
