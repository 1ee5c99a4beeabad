/*
 * Runnable tick that counts the runs which find the visible banner with its native_ad_media view
 * gone. It reloads once that count reaches refreshTicks.
 */
package com.example.ad.ad;

import android.view.View;

import com.example.ad.R;

class MopubNativeRefreshTask implements Runnable {
    final MopubNativeBanner banner;

    MopubNativeRefreshTask(MopubNativeBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        try {
            // A tick is added only while the container is visible and the media view is gone.
            if (banner.container.getVisibility() == View.VISIBLE) {
                View view = banner.adView.findViewById(R.id.native_ad_media);
                if (view.getVisibility() == View.GONE) {
                    banner.tickCount = banner.tickCount + 1;
                }
            }
            // Reload once the visible ad has gone without media for enough ticks
            if (banner.tickCount >= banner.refreshTicks) {
                // With refreshTicks 3, the third counted run reloads and the count restarts at 0;
                // a refreshTicks of 0 or less reloads on every run.
                banner.loadAd();
                banner.tickCount = 0;
            }
        } catch (Exception ex) {
        }
    }
}
