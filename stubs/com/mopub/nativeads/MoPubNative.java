// Stand-in for MoPub's MoPubNative: a native ad request, filled with a placeholder ad on the main looper.
package com.mopub.nativeads;

import android.content.Context;

import adstub.AdNetworks;

public class MoPubNative {
	public interface MoPubNativeNetworkListener {
		void onNativeLoad(NativeAd nativeAd);

		void onNativeFail(NativeErrorCode errorCode);
	}

	private MoPubNativeNetworkListener listener;
	private MoPubStaticNativeAdRenderer renderer;

	public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
		this.listener = listener;
	}

	public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
		// Keeps only the last renderer here; MoPub registers each renderer and picks one fitting
		// the ad.
		this.renderer = renderer;
	}

	public void makeRequest() {
		AdNetworks.request(() -> {
			if (listener != null) {
				listener.onNativeLoad(new NativeAd(renderer));
			}
		}, () -> {
			if (listener != null) {
				listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
			}
		});
	}

	public void destroy() {
		listener = null;
	}
}
