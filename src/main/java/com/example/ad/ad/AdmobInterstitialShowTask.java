/*
 * Shows a FullAdmobInterstitiaL for a placement. The placement is recorded first, and loadAd()
 * runs when no view exists yet. show() is called only if a view is then present and reports
 * isReady().
 */
package com.example.ad.ad;

import com.example.ad.AdUtil;

class AdmobInterstitialShowTask implements Runnable {
	final FullAdmobInterstitiaL interstitial;
	final String placement;

	AdmobInterstitialShowTask(FullAdmobInterstitiaL interstitial, String placement) {
		this.interstitial = interstitial;
		this.placement = placement;
	}

	@Override
	public void run() {
		// Any exception is swallowed, so a failed show gives the caller no signal.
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
