/*
 * Runnable that starts the MoPub banner and skips the call when the banner has no activity.
 */
package com.example.ad.ad;

class MopubNativeStartTask implements Runnable {
    final MopubNativeBanner banner;

    MopubNativeStartTask(MopubNativeBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        if (banner.activity != null) {
            banner.start();
        }
    }
}
