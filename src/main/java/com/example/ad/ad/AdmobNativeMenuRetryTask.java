/*
 * Runnable scheduled by the menu's ad listener after a failed load; it reloads through the
 * listener's menu reference.
 */
package com.example.ad.ad;

class AdmobNativeMenuRetryTask implements Runnable {
    final AdmobNativeMenuAdListener listener;

    AdmobNativeMenuRetryTask(AdmobNativeMenuAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.menu.loadAd();
    }
}
