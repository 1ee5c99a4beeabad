// Stand-in for Facebook Audience Network's InterstitialAd: a filled load shows a full-screen placeholder.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;

import adstub.AdNetworks;

public final class InterstitialAd implements Ad {
	private final Context context;
	private InterstitialAdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId) {
		this.context = context;
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		AdNetworks.request(() -> {
			loaded = true;
			listener.onAdLoaded(this);
		}, () -> listener.onError(this, AdError.NO_FILL));
	}

	public boolean isAdLoaded() {
		return loaded;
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

	public void destroy() {
		loaded = false;
	}
}
