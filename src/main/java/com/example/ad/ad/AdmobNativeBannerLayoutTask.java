/*
 * Runnable that creates the banner's container as a hidden RelativeLayout and adds it to the root
 * layout, where the ad listeners place their views.
 */
package com.example.ad.ad;

import android.view.View;
import android.widget.RelativeLayout;

class AdmobNativeBannerLayoutTask implements Runnable {
    final AdmobNativeBanner banner;

    AdmobNativeBannerLayoutTask(AdmobNativeBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        banner.container = new RelativeLayout(banner.activity);
        // Starts hidden so nothing appears before an ad is shown.
        banner.container.setVisibility(View.GONE);
        banner.rootLayout.addView(banner.container);
    }
}
