/*
 * Click listener for the menu view; each click logs AdUtil event "a4", the menu click, under the
 * menu wrapper's name.
 */
package com.example.ad.ad;

import android.view.View;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.example.ad.AdUtil;

/**
 * Reports a click on the menu ad.
 */
class ApplovinNativeMenuClickListener implements View.OnClickListener {
	final ApplovinNativeMenu menu;
	final AppLovinNativeAd ad;

	ApplovinNativeMenuClickListener(ApplovinNativeMenu menu, AppLovinNativeAd ad) {
		this.menu = menu;
		this.ad = ad;
	}

	@Override
	public void onClick(View view) {
		AdUtil.sendAdEvent(menu.activity, "a4", menu.adName);
	}
}
