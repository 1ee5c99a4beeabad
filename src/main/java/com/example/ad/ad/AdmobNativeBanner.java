/*
 * Shows a native content or app-install ad from an AdLoader in a banner that can collapse.
 * collapse and expand toggle the media area, the bottom frame and the two arrows. init posts a
 * layout task and then a start task, onShow posts a load task, and each timer tick posts a tick
 * task while the loader is idle. updateTitle and updateSubtitle write into the same title view,
 * and each schedules a different task after titleSwitchDelay. The status, loading flag, view and
 * text fields are shared with these tasks and with the listeners built in loadAd.
 */
package com.example.ad.ad;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ad.AdUtil;
import com.example.ad.AdViewBase;
import com.example.ad.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class AdmobNativeBanner extends AdViewBase {
	RelativeLayout container;
	AdLoader loader;
	String placementId;
	NativeContentAdView contentAdView;
	NativeAppInstallAdView installAdView;
	

	String status = "false";
	
	boolean loading = false;
	
	View view;
	String title = "";
	String subtitle = "";
	
	/**
	 * The expanded state is read from the down arrow, which expand shows and collapse hides, and a
	 * null view counts as not expanded.
	 */
	boolean isExpanded(final View v) {
		return v != null && v.findViewById(R.id.arrow_down).getVisibility() == View.VISIBLE;
	}
	
	/**
	 * The touch listener is attached to the top mask image and is given both this object and the
	 * view.
	 */
	void prepareView(final View v) {
		((ImageView)v.findViewById(R.id.top_mask)).setOnTouchListener(new AdmobNativeBannerTouchListener(this, v));
	}
	
	void attachView(final View v) {
		this.view = v;
		this.view.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Any failed lookup or cast is swallowed, so the view may be left only partly collapsed.
	 */
	final void collapse(final View v) {
		try {
			final View content = v.findViewById(R.id.layout_media);
			final FrameLayout bottom = (FrameLayout)v.findViewById(R.id.native_ad_bottom);
			content.setVisibility(View.GONE);
			bottom.setVisibility(View.GONE);
			v.findViewById(R.id.arrow_down).setVisibility(View.GONE);
			v.findViewById(R.id.arrow_up).setVisibility(View.VISIBLE);
		} catch (final Exception e) {
		}
	}
	
	final void loadAd() {
		// No request goes out without a placement id or while the loading flag is raised.
		if (placementId == null || loading) {
			return;
		}
		if (loader == null) {
			// The loader is built once and reused, and it accepts both install and content ads,
			// each through its own listener holding this object.
			loader = new AdLoader.Builder(this.activity, placementId)
			.withNativeAdOptions((new NativeAdOptions.Builder()).setAdChoicesPlacement(3).build())
			.forAppInstallAd(new AdmobAppInstallAdLoadedListener(this))
			.forContentAd(new AdmobContentAdLoadedListener(this))
			.withAdListener(new AdmobNativeBannerAdListener(this))
			.build();
		}
		if (!loader.isLoading()) {
			loader.loadAd(new AdRequest.Builder().build());
		}
	}
	
	final void hide() {
		if (view != null) {
			// The banner is collapsed before it is hidden, so it reappears collapsed.
			collapseView();
			view.setVisibility(View.GONE);
		}
	}
	
	final void expand() {
		try {
			final View content = view.findViewById(R.id.layout_media);
			final FrameLayout bottom = (FrameLayout)view.findViewById(R.id.native_ad_bottom);
			content.setVisibility(View.VISIBLE);
			bottom.setVisibility(View.VISIBLE);
			view.findViewById(R.id.arrow_down).setVisibility(View.VISIBLE);
			view.findViewById(R.id.arrow_up).setVisibility(View.GONE);
		} catch (final Exception e) {
		}
	}
	
	final void collapseView() {
		collapse(view);
	}
	
	final void updateTitle() {
		try {
			((TextView)view.findViewById(R.id.native_ad_title)).setText(this.title);
		} catch(Exception e) {
		}
		// The resume task is scheduled even when setting the text failed.
		postDelayed(new AdmobNativeBannerResumeTask(this), AdUtil.titleSwitchDelay);
	}
	
	final void updateSubtitle() {
		try {
			((TextView)view.findViewById(R.id.native_ad_title)).setText(this.subtitle);
		} catch(Exception e) {
		}
		// The start task is scheduled even when setting the text failed.
		postDelayed(new AdmobNativeBannerStartTask(this), AdUtil.titleSwitchDelay);
	}
	
	@Override
	public String getStatus() {
		// Only a "false" status can trigger a refresh, and only after failCount exceeds
		// getMaxRetries(); any other status is returned unchanged.
		if (this.status.equals("false")) {
			if (failCount > this.getMaxRetries()) {
				post(new AdmobNativeBannerRefreshTask(this));
			}
		}
		return this.status;
	}
	
	@Override
	public void init(final Activity act, final RelativeLayout c, final Handler h, final String name) {
		// The base init runs before either task is posted, and the layout task is queued ahead of
		// the start task.
		super.init(act, c, h, name);
		post(new AdmobNativeBannerLayoutTask(this));
		post(new AdmobNativeBannerStartTask(this));
	}
	
	@Override
	public void onShow(final String placementId, final String where, final int ticks) {
		post(new AdmobNativeBannerLoadTask(this, ticks, placementId, where));
	}
	
	@Override
	public void refresh() {
		post(new AdmobNativeBannerCheckTask(this));
	}
	
	int tickCount = 0;
	int refreshTicks = 0;
	@Override
	public void onTimer() {
		// Ticks are ignored until a placement id, an activity and a container are all set.
		if (placementId == null || activity == null || container == null) {
			return;
		}
		// A tick task is posted only when no loader exists yet or the loader is not loading, so
		// ticks do not queue work during a request.
		if (this.loader == null || !this.loader.isLoading()) {
			post(new AdmobNativeBannerTickTask(this));
		}
	}
}
