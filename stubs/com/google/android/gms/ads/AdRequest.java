// Stand-in for Google Mobile Ads' AdRequest: the stand-in's requests carry nothing the placeholder fill needs.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
	/** The no-fill error code given to onAdFailedToLoad. */
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static final class Builder {
		/**
		 * The extras are dropped here, while the SDK hands them to the adapter.
		 */
		public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
