/*
 * The first run only builds the dialog and starts a load, so it shows nothing even if an ad is
 * already held; every later run shows the held ad, if any.
 */
package com.example.ad.ad;

import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinSdk;

/**
 * Creates the dialog once and starts the first load; later runs show the held ad.
 */
class ApplovinInterstitialInitTask implements Runnable {
	final ApplovinInterstitial interstitial;

	ApplovinInterstitialInitTask(ApplovinInterstitial interstitial) {
		this.interstitial = interstitial;
	}

	@Override
	public void run() {
		try {
			if (interstitial.dialog == null) {
				interstitial.dialog = new AppLovinInterstitialAdDialog(AppLovinSdk.getInstance(interstitial.activity), interstitial.activity);
				// The wrapper itself receives the dialog's display events.
				interstitial.dialog.setAdDisplayListener(interstitial);
				interstitial.loadAd();
			} else if (interstitial.ad != null) {
				// A null ad means no load has finished, so this run shows nothing.
				interstitial.dialog.showAndRender(interstitial.ad);
			}
		} catch (Exception ignored) {
		}
	}
}
