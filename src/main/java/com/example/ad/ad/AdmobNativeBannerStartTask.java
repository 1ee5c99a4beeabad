/*
 * Runnable that refreshes the banner's title and does nothing when the banner has no activity.
 */
package com.example.ad.ad;

class AdmobNativeBannerStartTask implements Runnable {
    final AdmobNativeBanner banner;

    AdmobNativeBannerStartTask(AdmobNativeBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        if (banner.activity != null) {
            banner.updateTitle();
        }
    }
}
