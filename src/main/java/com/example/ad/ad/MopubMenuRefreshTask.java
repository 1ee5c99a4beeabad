/*
 * Runnable that only asks the MoPub menu to load a fresh ad.
 */
package com.example.ad.ad;

class MopubMenuRefreshTask implements Runnable {
    final MopubNativeMenu menu;

    MopubMenuRefreshTask(MopubNativeMenu menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        menu.loadAd();
    }
}
