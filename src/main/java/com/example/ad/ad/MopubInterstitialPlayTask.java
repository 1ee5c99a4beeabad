/*
 * Shows a MopubInterstitial for a placement. It records the placement and calls loadAd() if no
 * MoPubInterstitial exists. It calls show() only when one is present and ready, and it swallows
 * exceptions.
 */
package com.example.ad.ad;

class MopubInterstitialPlayTask implements Runnable {
	final MopubInterstitial interstitial;
	final String placement;

	MopubInterstitialPlayTask(MopubInterstitial interstitial, String placement) {
		this.interstitial = interstitial;
		this.placement = placement;
	}

	@Override
	public void run() {
		try {
			interstitial.placement = placement;

			if (interstitial.moPubInterstitial == null) {
				interstitial.loadAd();
			}

			if (interstitial.moPubInterstitial != null && interstitial.moPubInterstitial.isReady()) {
				interstitial.moPubInterstitial.show();
			}
		} catch (Exception ignored) {
		}
	}
}
