/*
 * Runnable that stops the MoPub banner and skips the call when the banner has no activity.
 */
package com.example.ad.ad;

class MopubNativeStopTask implements Runnable {
    final MopubNativeBanner banner;

    MopubNativeStopTask(MopubNativeBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        if (banner.activity != null) {
            banner.stop();
        }
    }
}
