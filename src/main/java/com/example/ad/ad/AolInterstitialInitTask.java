package com.example.ad.ad;

/**
 * Stores the placement, loads if no ad object exists, and shows only an ad that is ready.
 */
class AolInterstitialInitTask implements Runnable {
	final AolInterstitial interstitial;
	final String placement;

	AolInterstitialInitTask(AolInterstitial interstitial, String placement) {
		this.interstitial = interstitial;
		this.placement = placement;
	}

	@Override
	public void run() {
		try {
			// Stored before loadAd, which uses it.
			interstitial.placement = placement;
			if (interstitial.interstitial == null) {
				interstitial.loadAd();
			}
			// The first call only starts a load; a later call shows the ad once it is ready.
			if (interstitial.interstitial != null && interstitial.interstitial.isReady()) {
				interstitial.status = "false";
				interstitial.interstitial.show(interstitial.activity);
			}
		} catch (Exception ignored) {
		}
	}
}
