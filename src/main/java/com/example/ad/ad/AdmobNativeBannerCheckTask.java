/*
 * Runnable that collapses the native banner and hides its container, and does nothing while no
 * container exists.
 */
package com.example.ad.ad;

import android.view.View;

class AdmobNativeBannerCheckTask implements Runnable {
    final AdmobNativeBanner banner;

    AdmobNativeBannerCheckTask(AdmobNativeBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        try {
            if (banner.container != null) {
                // Collapsing first means the container is hidden in its collapsed state.
                banner.collapseView();
                banner.container.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
        }
    }
}
