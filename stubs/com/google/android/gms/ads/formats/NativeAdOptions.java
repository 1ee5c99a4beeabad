// Stand-in for Google Mobile Ads' NativeAdOptions: the placeholder ads have no AdChoices icon to place.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {
	private NativeAdOptions() {
	}

	public static final class Builder {
		public Builder setAdChoicesPlacement(int placement) {
			return this;
		}

		public NativeAdOptions build() {
			return new NativeAdOptions();
		}
	}
}
