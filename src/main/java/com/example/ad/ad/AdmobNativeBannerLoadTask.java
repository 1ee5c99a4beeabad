package com.example.ad.ad;

/**
 * Stores the reload tick limit and placement, ensures a loader exists, then shows the banner.
 */
class AdmobNativeBannerLoadTask implements Runnable {
    final AdmobNativeBanner banner;
    final int index;
    final String tag;
    final String text;

    AdmobNativeBannerLoadTask(AdmobNativeBanner banner, int index, String tag, String text) {
        this.banner = banner;
        this.index = index;
        this.tag = tag;
        this.text = text;
    }

    @Override
    public void run() {
        // Used by the tick task as the tick count that triggers a reload.
        banner.refreshTicks = index;
        banner.placementId = tag;

        try {
            if (banner.loader == null) {
                banner.loadAd();
            }
            banner.show(banner.container, this.text, 1.0f);
        }
        catch (Exception ex) {
        }
    }
}
