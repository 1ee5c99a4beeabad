// Stand-in for the AppLovin demo app's InlineCarouselCardMediaView: shows a native ad's media as a placeholder.
package com.applovin.demoapp.nativeads.carouselui.cards;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.widget.FrameLayout;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.sdk.AppLovinSdk;

import adstub.AdNetworks;

public class InlineCarouselCardMediaView extends FrameLayout {
	private AppLovinNativeAd ad;

	public InlineCarouselCardMediaView(Context context) {
		super(context);
	}

	public void setAd(AppLovinNativeAd ad) {
		this.ad = ad;
	}

	/**
	 * This and the next two setters ignore their argument, and setUpView shows only a placeholder,
	 * where the demo app's view shows the ad's media.
	 */
	public void setCardState(InlineCarouselCardState state) {
	}

	public void setSdk(AppLovinSdk sdk) {
	}

	public void setUiHandler(Handler handler) {
	}

	public void setUpView() {
		removeAllViews();
		if (ad != null) {
			addView(AdNetworks.placeholder(getContext(), "AD", Color.rgb(110, 50, 150)), new LayoutParams(-1, -1));
		}
	}
}
