/*
 * Shared base for the network-specific ad views: it holds the AdInfo and the listener and declares
 * the load, readiness and view-creation steps that each subclass supplies.
 */
package com.talvelor.screen.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talvelor.screen.data.AdInfo;

public abstract class NativeAdViewBase {

	protected NativeAdListener listener;
	protected AdInfo info;

	public NativeAdViewBase(AdInfo adInfo) {

		info = adInfo;

	}
	
	public abstract View createAdView(Context context, final ViewGroup container);

	abstract void loadAd(Context context);

	public void setListener(NativeAdListener listener) {
		this.listener = listener;
	}

	abstract boolean isReady();

	/**
	 * Does nothing here; subclasses override destroy and release to free their network objects.
	 */
	public void destroy() {

	}

	public AdInfo getInfo() {
		return info;
	}

	public void release() {

	}
}
