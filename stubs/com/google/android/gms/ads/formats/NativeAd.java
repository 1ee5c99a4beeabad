// Stand-in for Google Mobile Ads' formats.NativeAd: the text and images of a placeholder native ad.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

public abstract class NativeAd {
	/** Stand-in plumbing: the AdLoader's listener, told of clicks on the ad's view. */
	public AdListener clickListener;

	public CharSequence getHeadline() {
		return "Sample ad";
	}

	public CharSequence getBody() {
		return "A placeholder native ad";
	}

	public abstract CharSequence getCallToAction();

	public static class Image {
		private final int color;

		Image(int color) {
			this.color = color;
		}

		public Drawable getDrawable() {
			return new ColorDrawable(color);
		}
	}
}
