/*
 * Receives Facebook native ad events for a FacebookNativeMenu. Errors clear isLoading and retry
 * through FacebookMenuAdRetryTask while the retry count allows. A load of the awaited pendingAd
 * resets retries, marks the menu loaded and may show it. Clicks log event "a4".
 */
package com.example.ad.ad;

import android.view.View;

import com.example.ad.AdUtil;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

class FacebookMenuAdListener implements AdListener {
	final FacebookNativeMenu menu;
	final boolean forceLoad;
	final boolean showAfterLoad;
	final NativeAd pendingAd;

	FacebookMenuAdListener(FacebookNativeMenu menu, boolean forceLoad, boolean showAfterLoad, NativeAd pendingAd) {
		this.menu = menu;
		this.forceLoad = forceLoad;
		this.showAfterLoad = showAfterLoad;
		this.pendingAd = pendingAd;
	}

	@Override
	public void onError(Ad ad, AdError adError) {
		menu.isLoading = false;

		menu.increaseRetryCount();

		if (menu.retryCount <= menu.maxRetryCount()) { // Retry
			menu.runDelayed(new FacebookMenuAdRetryTask(this), menu.retryDelay());
		} else {
			// Once retries are used up, nextAd is cleared, so FacebookMenuAdDisplayTask requests a
			// new ad on its next qualifying run.
			menu.nextAd = null;
		}
	}

	@Override
	public void onAdLoaded(final Ad ad) {
		// Load events for any ad other than pendingAd change nothing.
		if (pendingAd == ad) {
			menu.resetRetryCount();

			menu.loadState = "true";
			menu.isLoading = false;
			menu.isPending = false;
			// Unless forceLoad is set, the ad is shown only while the container is GONE; in the
			// other case nextAd is left as it is.
			if (forceLoad || menu.container.getVisibility() == View.GONE) {
				menu.showNativeAd(pendingAd);
				menu.nextAd = null;
			}
		}
	}

	@Override
	public void onAdClicked(Ad ad) {
		AdUtil.sendAdEvent(menu.activity, "a4", menu.adName);
	}

	@Override
	public void onLoggingImpression(Ad ad) {
	}
}
