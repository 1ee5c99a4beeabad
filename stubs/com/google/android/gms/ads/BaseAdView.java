// Stand-in for Google Mobile Ads' view-based ads (AdView, NativeExpressAdView): a filled request shows a placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import adstub.AdNetworks;

public abstract class BaseAdView extends FrameLayout {
	private AdSize adSize = AdSize.BANNER;
	private AdListener adListener = new AdListener();
	private boolean loading;

	BaseAdView(Context context) {
		super(context);
	}

	/**
	 * Ignored here; the SDK's loadAd throws IllegalStateException without an ad unit id or size,
	 * while this stub defaults size to BANNER.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(AdListener listener) {
		this.adListener = listener;
	}

	public boolean isLoading() {
		return loading;
	}

	public void loadAd(AdRequest request) {
		loading = true;
		AdNetworks.request(() -> {
			loading = false;
			float density = getResources().getDisplayMetrics().density;
			setMinimumWidth((int) (adSize.width * density));
			setMinimumHeight((int) (adSize.height * density));
			removeAllViews();
			addView(AdNetworks.placeholder(getContext(), "AD", Color.rgb(30, 120, 50)), new LayoutParams(-1, -1));
			getChildAt(0).setOnClickListener(v -> adListener.onAdLeftApplication());
			adListener.onAdLoaded();
		}, () -> {
			loading = false;
			adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		});
	}

	public void destroy() {
		removeAllViews();
	}
}
