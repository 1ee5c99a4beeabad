/*
 * Listens for MoPub native menu ad events; impressions are ignored and each click logs event a4
 * with the menu's ad name.
 */
package com.example.ad.ad;

import android.view.View;

import com.example.ad.AdUtil;
import com.mopub.nativeads.NativeAd;

class MopubMenuEventListener implements NativeAd.MoPubNativeEventListener {
    final MopubNativeMenu menu;

    MopubMenuEventListener(MopubNativeMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onImpression(View view) {

    }

    @Override
    public void onClick(View view) {
        AdUtil.sendAdEvent(menu.activity, "a4", menu.adName);
    }
}
