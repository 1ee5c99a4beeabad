// Stand-in for Google Mobile Ads' AdLoader: fills native requests with app-install and content ads in turn.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import adstub.AdNetworks;

public final class AdLoader {
	private final Builder builder;
	private boolean loading;
	private int requests;

	AdLoader(Builder builder) {
		this.builder = builder;
	}

	public boolean isLoading() {
		return loading;
	}

	public void loadAd(AdRequest request) {
		loading = true;
		// Here the format alternates, install first, when both listeners are set; the SDK's
		// AdLoader takes it from the served ad.
		boolean install = builder.contentListener == null || builder.installListener != null && requests++ % 2 == 0;
		AdNetworks.request(() -> {
			loading = false;
			NativeAd ad = install ? new NativeAppInstallAd() : new NativeContentAd();
			ad.clickListener = builder.adListener;
			if (install) {
				builder.installListener.onAppInstallAdLoaded((NativeAppInstallAd) ad);
			} else {
				builder.contentListener.onContentAdLoaded((NativeContentAd) ad);
			}
		}, () -> {
			loading = false;
			builder.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		});
	}

	public static final class Builder {
		private NativeAppInstallAd.OnAppInstallAdLoadedListener installListener;
		private NativeContentAd.OnContentAdLoadedListener contentListener;
		private AdListener adListener = new AdListener();

		/**
		 * Ignored here; the SDK requests ads for this ad unit.
		 */
		public Builder(Context context, String adUnitId) {
		}

		public Builder withNativeAdOptions(NativeAdOptions options) {
			return this;
		}

		public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
			installListener = listener;
			return this;
		}

		public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
			contentListener = listener;
			return this;
		}

		public Builder withAdListener(AdListener listener) {
			adListener = listener;
			return this;
		}

		public AdLoader build() {
			return new AdLoader(this);
		}
	}
}
