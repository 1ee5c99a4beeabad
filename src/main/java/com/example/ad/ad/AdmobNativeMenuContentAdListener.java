package com.example.ad.ad;

import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * Hands each loaded content ad to the menu.
 */
class AdmobNativeMenuContentAdListener implements NativeContentAd.OnContentAdLoadedListener {
	final AdmobNativeMenu menu;

	AdmobNativeMenuContentAdListener(AdmobNativeMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onContentAdLoaded(NativeContentAd ad) {
		// Shares the menu's single onAdReceived path with the app install ads.
		menu.onAdReceived(ad);
	}
}
