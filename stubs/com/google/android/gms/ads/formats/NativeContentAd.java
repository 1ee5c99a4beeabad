// Stand-in for Google Mobile Ads' NativeContentAd.
package com.google.android.gms.ads.formats;

import android.graphics.Color;

import java.util.Collections;
import java.util.List;

public class NativeContentAd extends NativeAd {
	public interface OnContentAdLoadedListener {
		void onContentAdLoaded(NativeContentAd ad);
	}

	@Override
	public CharSequence getCallToAction() {
		return "Open";
	}

	/**
	 * One fixed-colour image here; the SDK returns the served images.
	 */
	public List<NativeAd.Image> getImages() {
		return Collections.singletonList(new NativeAd.Image(Color.rgb(60, 150, 80)));
	}

	public NativeAd.Image getLogo() {
		return new NativeAd.Image(Color.rgb(30, 120, 50));
	}
}
