/*
 * Runnable that records the ad unit id on the interstitial and starts a load if no ad object
 * exists yet. It shows the ad only if it has already finished loading.
 */
package com.example.ad.ad;

class AdmobInterstitialInitTask implements Runnable {
    final AdmobInterstitial interstitial;
    final String adUnitId;

    AdmobInterstitialInitTask(AdmobInterstitial interstitial, String adUnitId) {
        this.interstitial = interstitial;
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        try {
            interstitial.adUnitId = this.adUnitId;
            // Loads only when no ad object exists, so repeated runs do not start a new load each
            // time.
            if (interstitial.interstitialAd == null) {
                interstitial.loadAd();
            }
            // Checked again after the possible load, and the ad is shown only when isLoaded is
            // true; otherwise this run shows nothing.
            if (interstitial.interstitialAd != null) {
                if (interstitial.interstitialAd.isLoaded()) {
                    interstitial.interstitialAd.show();
                }
            }
        } catch (Exception ex) {

        }
    }
}
