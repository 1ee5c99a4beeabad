/*
 * Shows an Admob native express ad: loadAd builds the ad view once and requests an ad,
 * AdmobListener marks it loaded, and createAdView returns that same view each time.
 */
package com.talvelor.screen.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.talvelor.screen.R;
import com.talvelor.screen.data.AdInfo;
import com.talvelor.screen.view.PixValue;

public class NativeAdViewAdmob extends NativeAdViewBase {
	
	private NativeExpressAdView adView;

	/**
	 * Set by AdmobListener on success and cleared when a load starts or the view is handed out.
	 */
	boolean loaded = false;

	public NativeAdViewAdmob(AdInfo adInfo) {
		super(adInfo);
	}
	
	@Override
	public View createAdView(Context context, final ViewGroup container) {
        // Clearing loaded keeps getReadyAdView from offering this view again until the next load
        // succeeds.
        loaded = false;
        return adView;
    }

	@Override
	public void loadAd(Context context) {

		loaded = false;

		if (adView == null) {

			adView = new NativeExpressAdView(context);
			adView.setAdUnitId(info.getUnitId());

			// The dimension resources come back in pixels and are converted before building the
			// AdSize.
			int w = PixValue.dip
					.fromPixels(context.getResources().getDimension(R.dimen.lock_screen_ad_width));
			int h = PixValue.dip
					.fromPixels(context.getResources().getDimension(R.dimen.lock_screen_ad_height));
			adView.setAdSize(new AdSize(w, h));

			adView.setAdListener(new AdmobListener(this));
		}

		// Avoids starting a second request while one is still loading.
		if (!adView.isLoading()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
	}

	@Override
	public boolean isReady() {

		return loaded;
	}

	@Override
	public void destroy() {
		super.destroy();

		if (adView != null) {
			adView.destroy();
			adView = null;
		}
	}

}
