/*
 * Runnable scheduled by the banner's ad listener after a failed load; it reloads through the
 * listener's banner reference.
 */
package com.example.ad.ad;

class AdmobNativeBannerRetryTask implements Runnable {
    final AdmobNativeBannerAdListener listener;

    AdmobNativeBannerRetryTask(AdmobNativeBannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.banner.loadAd();
    }
}
