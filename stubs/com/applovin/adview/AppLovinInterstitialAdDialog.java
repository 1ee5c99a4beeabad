// Stand-in for AppLovin's interstitial dialog: shows a received ad as a full-screen placeholder.
package com.applovin.adview;

import android.content.Context;
import android.graphics.Color;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

import adstub.AdNetworks;

public class AppLovinInterstitialAdDialog {
	private final Context context;
	private AppLovinAdDisplayListener listener;

	public AppLovinInterstitialAdDialog(AppLovinSdk sdk, Context context) {
		this.context = context;
	}

	public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows a fixed placeholder instead of the ad's own content, which AppLovin renders.
	 */
	public void showAndRender(AppLovinAd ad) {
		listener.adDisplayed(ad);
		AdNetworks.showFullScreen(context, AdNetworks.placeholder(context, "AD", Color.rgb(110, 50, 150)), null,
				watched -> listener.adHidden(ad));
	}
}
