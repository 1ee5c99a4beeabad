package com.example.ad.ad;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.ad.AdViewBase;
import com.example.ad.R;
import com.example.ad.widget.MyScrollText;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.ViewBinder;

/**
 * MoPub native menu ad that keeps showing one ad and swaps in a newer one once count reaches
 * maxCount.
 */
public class MopubNativeMenu extends AdViewBase {
	RelativeLayout container;
	MoPubNative loader;
	String placementId;
	private View adView;

	String status = "false";
	boolean loading = false;

	NativeAd currentAd;
	NativeAd pendingAd;

	int maxCount = 3;
	int count = 0;

	final void loadAd() {
		if (placementId == null) {
			return;
		}
		// The loader and renderer are made once with the first placementId. The renderer maps
		// title, call to action and main image into menu_ad_admob.
		if (loader == null) {
			loader = new MoPubNative(activity, placementId, new MopubMenuNetworkListener(this));
			loader.registerAdRenderer(new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(R.layout.menu_ad_admob)
					.titleId(R.id.ad_title).callToActionId(R.id.ad_cta).mainImageId(R.id.native_ad_media_image).build()));
		}
		loading = true;
		loader.makeRequest();
	}

	/**
	 * Binds the ad into the container, unless the container shows an ad, so a visible ad is never
	 * replaced under the user; the rotation restarts for the ad now shown.
	 */
	final void showAd(NativeAd nativeAd) {
		if (container.getVisibility() == View.VISIBLE && adView != null) {
			return;
		}
		// pendingAd is cleared and count restarted whether or not nativeAd was the pending one.
		pendingAd = null;
		count = 0;
		// Old views are removed, so the container holds only this ad's view.
		container.removeAllViews();
		adView = nativeAd.createAdView(activity, container);
		nativeAd.renderAdView(adView);
		nativeAd.prepare(adView);
		nativeAd.setMoPubNativeEventListener(new MopubMenuEventListener(this));
		adView.findViewById(R.id.native_ad_media_image).setVisibility(View.VISIBLE);
		container.addView(adView);
		startMarquee();
	}

	@Override
	public String getStatus() {
		// With maxCount 3, the shown ad reports "overTimer" from its third counted show until
		// another ad is shown.
		if (status.equals("true") && count >= maxCount) {
			return "overTimer";
		}
		// Each query in the "false" state posts another refresh task, even while a load is
		// running.
		if ("false".equals(status)) {
			post(new MopubMenuRefreshTask(this));
		}
		return status;
	}

	@Override
	public void init(Activity act, RelativeLayout c, Handler h, String name) {
		super.init(act, c, h, name);
		post(new MopubMenuLayoutTask(this));
	}

	@Override
	public void onShow(String placementId, float place, String where, int shows) {
		post(new MopubMenuLoadTask(this, shows, placementId, place, where));
	}

	@Override
	public void refresh() {
		post(new MopubMenuCheckTask(this));
	}

	final void startMarquee() {
		// Any exception is dropped, so a null adView or a title of another type leaves the call
		// with no effect.
		try {
			((MyScrollText) adView.findViewById(R.id.ad_title)).startScroll();
		} catch (Exception e) {
		}
	}
}
