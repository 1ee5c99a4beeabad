/*
 * Runnable that refreshes the banner's subtitle and skips the call when the banner has no
 * activity.
 */
package com.example.ad.ad;

class AdmobNativeBannerResumeTask implements Runnable  {
    final AdmobNativeBanner banner;

    AdmobNativeBannerResumeTask(AdmobNativeBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        if (banner.activity != null) {
            banner.updateSubtitle();
        }
    }
}
