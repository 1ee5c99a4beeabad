package com.example.ad.ad;

import android.view.View;

import com.example.ad.R;

/**
 * Counts ticks while the banner is visible but its media layout is gone; reloads after
 * refreshTicks such ticks.
 */
class AdmobNativeBannerTickTask implements Runnable {
    final AdmobNativeBanner banner;

    AdmobNativeBannerTickTask(AdmobNativeBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        try {
            if (banner.container.getVisibility() == View.VISIBLE) {
                if (banner.view != null) {
                    View mediaView = banner.view.findViewById(R.id.layout_media);
                    if (mediaView.getVisibility() == View.GONE) {
                        banner.tickCount = banner.tickCount + 1;
                    }
                }
            }
            // Reload once the visible ad has gone without media for enough ticks
            if (banner.tickCount >= banner.refreshTicks) {
                banner.loadAd();
                // Reset happens after loadAd, so a throw from loadAd leaves the count high and the
                // next tick retries.
                banner.tickCount = 0;
            }
        }
        catch (Exception ex) {
        }
    }
}
