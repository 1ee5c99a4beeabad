/*
 * Forwards clicks on a MoPub native ad to AdUtil.sendAdEvent as event "a3", for the banner reached
 * through its MopubNativeListener. Impressions are ignored.
 */
package com.example.ad.ad;

import android.view.View;

import com.example.ad.AdUtil;
import com.mopub.nativeads.NativeAd;

class MopubNativeEventListener implements NativeAd.MoPubNativeEventListener {
	final MopubNativeListener listener;

	MopubNativeEventListener(MopubNativeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onImpression(View view) {
	}

	@Override
	public void onClick(View view) {
		AdUtil.sendAdEvent(listener.banner.activity, "a3", listener.banner.adName);
	}
}
