// Stand-in for Millennial Media's InterstitialAd: a filled load shows a full-screen placeholder.
package com.millennialmedia;

import android.content.Context;
import android.graphics.Color;

import adstub.AdNetworks;

public class InterstitialAd {
	public interface InterstitialListener {
		void onLoaded(InterstitialAd ad);

		void onLoadFailed(InterstitialAd ad, int errorCode);

		void onShown(InterstitialAd ad);

		void onClicked(InterstitialAd ad);

		void onClosed(InterstitialAd ad);
	}

	public static class InterstitialAdMetadata {
	}

	private InterstitialListener listener;
	private boolean ready;

	private InterstitialAd() {
	}

	public static InterstitialAd createInstance(String placementId) {
		return new InterstitialAd();
	}

	public void setListener(InterstitialListener listener) {
		this.listener = listener;
	}

	public void load(Context context, InterstitialAdMetadata metadata) {
		AdNetworks.request(() -> {
			ready = true;
			listener.onLoaded(this);
		}, () -> listener.onLoadFailed(this, InlineAd.NO_FILL));
	}

	public boolean isReady() {
		return ready;
	}

	public void show(Context context) {
		if (!ready) {
			return;
		}
		ready = false;
		listener.onShown(this);
		AdNetworks.showFullScreen(context, AdNetworks.placeholder(context, "AD", Color.rgb(170, 30, 40)),
				() -> listener.onClicked(this), watched -> listener.onClosed(this));
	}
}
