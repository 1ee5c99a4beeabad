// Stand-in for Google Mobile Ads' InterstitialAd: a filled load shows a full-screen placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;

import adstub.AdNetworks;

public final class InterstitialAd {
	private final Context context;
	private AdListener adListener = new AdListener();
	private boolean loading;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	/**
	 * Ignored in this stub; the SDK's InterstitialAd.loadAd throws IllegalStateException if no ad
	 * unit id was set.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.adListener = listener;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public boolean isLoading() {
		return loading;
	}

	public void loadAd(AdRequest request) {
		loading = true;
		AdNetworks.request(() -> {
			loading = false;
			loaded = true;
			adListener.onAdLoaded();
		}, () -> {
			loading = false;
			adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		});
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		AdNetworks.showFullScreen(context, AdNetworks.placeholder(context, "AD", Color.rgb(30, 120, 50)),
				() -> adListener.onAdLeftApplication(), watched -> adListener.onAdClosed());
	}
}
