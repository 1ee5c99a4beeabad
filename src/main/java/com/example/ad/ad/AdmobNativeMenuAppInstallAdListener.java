package com.example.ad.ad;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

/**
 * Hands each loaded app install ad to the menu.
 */
class AdmobNativeMenuAppInstallAdListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {
	final AdmobNativeMenu menu;

	AdmobNativeMenuAppInstallAdListener(AdmobNativeMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
		// Both ad formats go through the same onAdReceived, so the menu handles one path.
		menu.onAdReceived(ad);
	}
}
