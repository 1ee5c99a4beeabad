/*
 * Shows a FullFacebookInterstitial for a placement. It records the placement and calls loadAd() if
 * no view exists. It shows the view only when the view is present and ready, and it swallows
 * exceptions.
 */
package com.example.ad.ad;

import com.example.ad.ADManager;
import com.example.ad.AdUtil;
import com.example.ad.data.AdTemplateInfo;

class FacebookInterstitialShowTask implements Runnable {
	final FullFacebookInterstitial interstitial;
	final String placement;

	FacebookInterstitialShowTask(FullFacebookInterstitial interstitial, String placement) {
		this.interstitial = interstitial;
		this.placement = placement;
	}

	@Override
	public void run() {
		try {
			interstitial.placement = placement;

			if (interstitial.interstitialView == null) {
				interstitial.loadAd();
			}

			if (interstitial.interstitialView != null && interstitial.interstitialView.isReady()) {
				// A template is drawn from ADManager.getRandomTemplateInfo() on each show, and its
				// templateId and templateStyle are passed to show() along with the display mode.
				AdTemplateInfo adInfo = ADManager.getRandomTemplateInfo();
				interstitial.interstitialView.show(interstitial.activity, adInfo.templateId, AdUtil.displayMode, adInfo.templateStyle);
			}
		} catch (Exception ignored) {
		}
	}
}
