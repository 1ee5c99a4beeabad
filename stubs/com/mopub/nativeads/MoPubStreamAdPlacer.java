// Stand-in for MoPub's MoPubStreamAdPlacer: binds a native ad to its view.
package com.mopub.nativeads;

import android.app.Activity;
import android.view.View;

public class MoPubStreamAdPlacer {
	public MoPubStreamAdPlacer(Activity activity) {
	}

	public void bindAdView(NativeAd nativeAd, View view) {
		nativeAd.renderAdView(view);
		nativeAd.prepare(view);
	}
}
