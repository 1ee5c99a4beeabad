// Stand-in for MoPub's nativeads.NativeAd: a filled native ad, drawn by the renderer that requested it.
package com.mopub.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import adstub.AdNetworks;

public class NativeAd {
	public interface MoPubNativeEventListener {
		void onImpression(View view);

		void onClick(View view);
	}

	private final MoPubStaticNativeAdRenderer renderer;
	private MoPubNativeEventListener eventListener;

	NativeAd(MoPubStaticNativeAdRenderer renderer) {
		this.renderer = renderer;
	}

	public View createAdView(Context context, ViewGroup parent) {
		if (renderer == null) {
			return AdNetworks.placeholder(context, "AD", Color.rgb(200, 90, 20));
		}
		return renderer.createAdView(context, parent);
	}

	public void renderAdView(View view) {
		if (renderer != null) {
			renderer.renderAdView(view);
		}
	}

	/** Makes the view report a click, and reports an impression once it is shown. */
	public void prepare(View view) {
		view.setOnClickListener(v -> {
			if (eventListener != null) {
				eventListener.onClick(v);
			}
		});
		// This stub makes no visibility check; MoPub reports an impression only once the view is
		// seen.
		AdNetworks.post(() -> {
			if (eventListener != null) {
				eventListener.onImpression(view);
			}
		});
	}

	public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
		eventListener = listener;
	}

	public void destroy() {
		eventListener = null;
	}
}
