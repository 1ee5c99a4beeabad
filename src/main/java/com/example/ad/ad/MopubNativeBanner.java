/*
 * Shows MoPub native ads in a banner view whose media image and down arrow are shown by expand and
 * hidden by collapse. loadAd creates the MoPubNative loader once, with a static renderer that
 * binds the title, body and main image ids, and sends a request while isLoading blocks overlapping
 * ones. start shows the title and stop shows the body; each then posts a delayed task after
 * AdUtil.titleSwitchDelay. onTimer posts a refresh task when the unit, activity and container are
 * set and no load is running.
 */
package com.example.ad.ad;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.ad.AdUtil;
import com.example.ad.AdViewBase;
import com.example.ad.R;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.MoPubStreamAdPlacer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.ViewBinder;

/**
 * MoPub native banner with an expandable media area; its top bar shows the title, then the text,
 * in turn. onShow(unitId, place, ticks) shows it; it is loaded again after ticks collapsed ticks.
 */
public class MopubNativeBanner extends AdViewBase {
	RelativeLayout container;
	View adView;
	NativeAd nativeAd;
	MoPubStreamAdPlacer adPlacer;
	MoPubNative nativeLoader;
	String unitId;
	float scale = 1.0f;
	int tickCount = 0;
	int refreshTicks = 0;
	String loadState = "false";
	boolean isLoading = false;

	final void loadAd() {
		// With no unit id nothing is requested; isLoading keeps a second request from overlapping
		// one in flight.
		if (unitId == null || isLoading) {
			return;
		}
		if (nativeLoader == null) {
			nativeLoader = new MoPubNative(activity, unitId, new MopubNativeListener(this));
			// The renderer maps the layout's title, body and media ids, so the native_ad_mopub
			// layout must contain all three.
			nativeLoader.registerAdRenderer(new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(R.layout.native_ad_mopub)
					.titleId(R.id.native_ad_title).textId(R.id.native_ad_body).mainImageId(R.id.native_ad_media).build()));
		}
		isLoading = true;
		nativeLoader.makeRequest();
	}

	private void setShown(int id, boolean shown) {
		adView.findViewById(id).setVisibility(shown ? View.VISIBLE : View.GONE);
	}

	/**
	 * Unlike collapse, expand does not check adView, so the view must already exist when it runs.
	 */
	final void expand() {
		setShown(R.id.native_ad_media, true);
		setShown(R.id.arrow_down, true);
	}

	final void collapse() {
		if (adView != null) {
			setShown(R.id.native_ad_media, false);
			setShown(R.id.arrow_down, false);
		}
	}

	/** Shows the title, and the text after titleSwitchDelay. */
	final void start() {
		// Without adView the visibility is left alone, but the delayed task is still posted.
		if (adView != null) {
			setShown(R.id.native_ad_title, true);
			setShown(R.id.native_ad_body, false);
		}
		postDelayed(new MopubNativeStopTask(this), AdUtil.titleSwitchDelay);
	}

	/** Shows the text, and the title after titleSwitchDelay. */
	final void stop() {
		if (adView != null) {
			setShown(R.id.native_ad_title, false);
			setShown(R.id.native_ad_body, true);
		}
		postDelayed(new MopubNativeStartTask(this), AdUtil.titleSwitchDelay);
	}

	@Override
	public String getStatus() {
		// Once failures pass the retry limit, each status query posts another load task; a "true"
		// state never triggers one.
		if (!"true".equals(loadState) && retryCount > maxRetryCount()) {
			post(new MopubNativeLoadTask(this));
		}
		return loadState;
	}

	@Override
	public void init(Activity act, RelativeLayout c, Handler h, String name) {
		super.init(act, c, h, name);
		post(new MopubNativeContainerCreator(this));
		post(new MopubNativeStartTask(this));
	}

	@Override
	public void onShow(String unitId, String where, int ticks) {
		post(new MopubNativeUpdateTask(this, ticks, unitId, where));
	}

	@Override
	public void refresh() {
		post(new MopubNativeHideTask(this));
	}

	@Override
	public void onTimer() {
		// All three must be set before anything is posted; during a running load the tick posts
		// nothing.
		if (unitId == null || activity == null || container == null) {
			return;
		}
		if (!isLoading) {
			post(new MopubNativeRefreshTask(this));
		}
	}

	@Override
	public void onDestroy() {
		// The loader is only created in loadAd, so it may still be null here.
		if (nativeLoader != null) {
			nativeLoader.destroy();
		}
		super.onDestroy();
	}
}
