/*
 * Shows a FullMopubInterstitial for a placement. The placement is recorded, and loadAd() runs if
 * no view exists. The view is shown with the display mode only when it is present and ready.
 */
package com.example.ad.ad;

import com.example.ad.AdUtil;

class MopubInterstitialShowTask implements Runnable {
	final FullMopubInterstitial interstitial;
	final String placement;

	MopubInterstitialShowTask(FullMopubInterstitial interstitial, String placement) {
		this.interstitial = interstitial;
		this.placement = placement;
	}

	@Override
	public void run() {
		// Exceptions are swallowed, so a failed show is silent.
		try {
			interstitial.placement = placement;

			if (interstitial.interstitialView == null) {
				interstitial.loadAd();
			}

			if (interstitial.interstitialView != null && interstitial.interstitialView.isReady()) {
				interstitial.interstitialView.show(interstitial.activity, AdUtil.displayMode);
			}
		} catch (Exception ignored) {
		}
	}
}
