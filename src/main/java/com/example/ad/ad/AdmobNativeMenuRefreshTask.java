/*
 * Runnable that only asks the native menu to load a fresh ad.
 */
package com.example.ad.ad;

class AdmobNativeMenuRefreshTask implements Runnable {
    final AdmobNativeMenu menu;

    AdmobNativeMenuRefreshTask(AdmobNativeMenu menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        menu.loadAd();
    }
}
