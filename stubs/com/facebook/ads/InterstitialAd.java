// Stand-in for Facebook Audience Network's InterstitialAd: a filled load shows a full-screen placeholder.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;

import adstub.AdNetworks;

public final class InterstitialAd extends LoadableAd<InterstitialAdListener> {
	private final Context context;

	/**
	 * The placement id is ignored, where Audience Network requests ads for it.
	 */
	public InterstitialAd(Context context, String placementId) {
		this.context = context;
	}

	public boolean show() {
		if (!loaded) {
			return false;
		}
		loaded = false;
		listener.onInterstitialDisplayed(this);
		listener.onLoggingImpression(this);
		AdNetworks.showFullScreen(context, AdNetworks.placeholder(context, "AD", Color.rgb(40, 80, 160)),
				() -> listener.onAdClicked(this), watched -> listener.onInterstitialDismissed(this));
		return true;
	}
}
