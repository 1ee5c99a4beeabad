// Stand-in for Google Mobile Ads' NativeAppInstallAdView.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import adstub.AdNetworks;

public final class NativeAppInstallAdView extends NativeAdView {
	private View iconView;
	private MediaView mediaView;

	public NativeAppInstallAdView(Context context) {
		super(context);
	}

	public void setIconView(View view) {
		iconView = view;
	}

	public View getIconView() {
		return iconView;
	}

	public void setMediaView(MediaView view) {
		mediaView = view;
	}

	@Override
	public void setNativeAd(NativeAd ad) {
		super.setNativeAd(ad);
		// The SDK shows the ad's own media here; this stub adds a placeholder.
		if (mediaView != null) {
			mediaView.removeAllViews();
			mediaView.addView(AdNetworks.placeholder(getContext(), "AD", Color.rgb(60, 150, 80)), new LayoutParams(-1, -1));
		}
	}
}
