/*
 * Runnable that only asks the native banner to load a fresh ad.
 */
package com.example.ad.ad;

class AdmobNativeBannerRefreshTask implements Runnable {
    final AdmobNativeBanner banner;

    AdmobNativeBannerRefreshTask(AdmobNativeBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        banner.loadAd();
    }
}
