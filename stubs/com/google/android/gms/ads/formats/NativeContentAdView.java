// Stand-in for Google Mobile Ads' NativeContentAdView.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

public final class NativeContentAdView extends NativeAdView {
	private View logoView;
	private View imageView;

	public NativeContentAdView(Context context) {
		super(context);
	}

	public void setLogoView(View view) {
		logoView = view;
	}

	public View getLogoView() {
		return logoView;
	}

	/**
	 * Only stored; the SDK registers asset views for clicks.
	 */
	public void setImageView(View view) {
		imageView = view;
	}

	public View getImageView() {
		return imageView;
	}
}
