// Stand-in for Google Mobile Ads' native ad view base: holds the asset views; a click on it reaches the ad's listener.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public abstract class NativeAdView extends FrameLayout {
	private View headlineView;
	private View bodyView;
	private View callToActionView;

	NativeAdView(Context context) {
		super(context);
	}

	public void setHeadlineView(View view) {
		headlineView = view;
	}

	public View getHeadlineView() {
		return headlineView;
	}

	public void setBodyView(View view) {
		bodyView = view;
	}

	public View getBodyView() {
		return bodyView;
	}

	public void setCallToActionView(View view) {
		callToActionView = view;
	}

	public View getCallToActionView() {
		return callToActionView;
	}

	public void setNativeAd(NativeAd ad) {
		OnClickListener click = v -> {
			if (ad.clickListener != null) {
				ad.clickListener.onAdLeftApplication();
			}
		};
		setOnClickListener(click);
		if (callToActionView != null) {
			callToActionView.setOnClickListener(click);
		}
	}
}
