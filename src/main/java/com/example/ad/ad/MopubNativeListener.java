/*
 * Receives MoPub native load results for a MopubNativeBanner. A load resets retries, swaps the new
 * ad view into the container, binds it through one shared MoPubStreamAdPlacer, attaches click and
 * touch listeners and restores the previous expanded state. A failure clears isLoading, sets
 * loadState to "false" and schedules a MopubNativeRetryTask while the retry count is within
 * maxRetryCount().
 */
package com.example.ad.ad;

import android.view.View;
import android.widget.ImageView;

import com.example.ad.R;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStreamAdPlacer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;

class MopubNativeListener implements MoPubNative.MoPubNativeNetworkListener {
	final MopubNativeBanner banner;

	MopubNativeListener(MopubNativeBanner banner) {
		this.banner = banner;
	}

	@Override
	public void onNativeLoad(final NativeAd nativeAd) {
		banner.resetRetryCount();

		// Remember whether the previous ad view was expanded
		boolean expanded = banner.adView != null && banner.adView.findViewById(R.id.arrow_down).getVisibility() == View.VISIBLE;

		banner.isLoading = false;
		banner.loadState = "true";

		// Old views are cleared before the new ad view is added, so the container holds just the
		// current ad view.
		banner.container.removeAllViews();

		banner.adView = nativeAd.createAdView(banner.activity, null);

		// One placer binds every load; the ad it replaces is destroyed.
		if (banner.adPlacer == null) {
			banner.adPlacer = new MoPubStreamAdPlacer(banner.activity);
		}
		if (banner.nativeAd != null) {
			banner.nativeAd.destroy();
		}
		banner.nativeAd = nativeAd;
		banner.adPlacer.bindAdView(nativeAd, banner.adView);

		banner.container.addView(banner.adView);

		nativeAd.setMoPubNativeEventListener(new MopubNativeEventListener(this));

		// The touch target is the ad layout's top_mask view; touching it toggles expand and
		// collapse through MopubNativeTouchListener.
		ImageView topMaskIv = (ImageView) banner.adView.findViewById(R.id.top_mask);

		topMaskIv.setOnTouchListener(new MopubNativeTouchListener(this));

		// The expanded flag was read from the old view before it was replaced, so a banner that
		// was open before the reload stays open.
		if (expanded) {
			banner.expand();
		} else {
			banner.collapse();
		}
	}

	@Override
	public void onNativeFail(NativeErrorCode nativeErrorCode) {
		banner.isLoading = false;
		banner.loadState = "false";

		banner.increaseRetryCount();

		if (banner.retryCount <= banner.maxRetryCount()) { // Retry
			banner.runDelayed(new MopubNativeRetryTask(this), banner.retryDelay());
		}
	}
}
