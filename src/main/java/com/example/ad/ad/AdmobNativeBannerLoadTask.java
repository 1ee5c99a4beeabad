/*
 * Runnable that stores the refresh tick count and placement id on the banner. It starts a first
 * load when no loader exists, then shows the container at the given position with the value 1.0f.
 */
package com.example.ad.ad;

class AdmobNativeBannerLoadTask implements Runnable {
    final AdmobNativeBanner banner;
    final int ticks;
    final String placementId;
    final String where;

    AdmobNativeBannerLoadTask(AdmobNativeBanner banner, int ticks, String placementId, String where) {
        this.banner = banner;
        this.ticks = ticks;
        this.placementId = placementId;
        this.where = where;
    }

    @Override
    public void run() {
        // Stored before any load so that loadAd and the tick counting read the new values.
        banner.refreshTicks = ticks;
        banner.placementId = placementId;

        try {
            // A null loader means no load has started yet; otherwise the existing ad is only shown
            // again.
            if (banner.loader == null) {
                banner.loadAd();
            }
            banner.show(banner.container, this.where, 1.0f);
        }
        catch (Exception ex) {
        }
    }
}
