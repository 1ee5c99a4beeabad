// Stand-in for MoPub's MoPubInterstitial: a filled load shows a full-screen placeholder.
package com.mopub.mobileads;

import android.app.Activity;
import android.graphics.Color;

import adstub.AdNetworks;

public class MoPubInterstitial {
	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial interstitial);

		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

		void onInterstitialShown(MoPubInterstitial interstitial);

		void onInterstitialClicked(MoPubInterstitial interstitial);

		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	private final Activity activity;
	private InterstitialAdListener listener;
	private boolean ready;

	/**
	 * The ad unit id is ignored in this stub; MoPub uses it to request ads.
	 */
	public MoPubInterstitial(Activity activity, String adUnitId) {
		this.activity = activity;
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void load() {
		AdNetworks.request(() -> {
			ready = true;
			listener.onInterstitialLoaded(this);
		}, () -> listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL));
	}

	public boolean isReady() {
		return ready;
	}

	public boolean show() {
		if (!ready) {
			return false;
		}
		ready = false;
		listener.onInterstitialShown(this);
		AdNetworks.showFullScreen(activity, AdNetworks.placeholder(activity, "AD", Color.rgb(200, 90, 20)),
				() -> listener.onInterstitialClicked(this), watched -> listener.onInterstitialDismissed(this));
		return true;
	}

	public void destroy() {
		ready = false;
	}
}
