/*
 * Runnable that hides the menu container and, once the menu has been shown maxCount times, binds
 * the waiting ad, loading one first if none is waiting.
 */
package com.example.ad.ad;

import android.view.View;

class AdmobNativeMenuCheckTask implements Runnable {
    final AdmobNativeMenu menu;

    AdmobNativeMenuCheckTask(AdmobNativeMenu menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        try {
            if (menu.container != null) {
                menu.container.setVisibility(View.GONE);
            }

            // count grows by one for each successful show in the load task, so with maxCount 3 the
            // swap begins from the third show on.
            if (menu.count >= menu.maxCount) {
                if (menu.placementId != null) {
                    if (menu.pendingAd == null) {
                        menu.loadAd();
                    }
                    // Checked again because loadAd may have set pendingAd; if it is still null,
                    // nothing is bound this run.
                    if (menu.pendingAd != null) {
                        menu.bindAd(menu.pendingAd);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }
}
