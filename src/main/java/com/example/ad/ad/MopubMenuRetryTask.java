/*
 * Runnable scheduled by the network listener after a failed load; it reloads through the
 * listener's menu reference.
 */
package com.example.ad.ad;

class MopubMenuRetryTask implements Runnable {
    final MopubMenuNetworkListener listener;

    MopubMenuRetryTask(MopubMenuNetworkListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.menu.loadAd();
    }
}
