/*
 * Loads a Google Mobile Ads interstitial on demand, creating the instance once and attaching a
 * listener that holds this object. getStatus answers "true" only when status is "true" and an
 * instance exists. Otherwise it also posts loadAd, but only once failCount exceeds
 * getMaxRetries().
 */
package com.example.ad.ad;

import com.example.ad.AdViewBase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitial extends AdViewBase {
	InterstitialAd interstitialAd;
	public String status = "false";
	public boolean ready = false;
	
	String adUnitId;
	
	final void loadAd() {
		try {
			this.status = "false";
			if (adUnitId != null) {
				if (interstitialAd == null) {
					interstitialAd = new InterstitialAd(activity);
					interstitialAd.setAdUnitId(adUnitId);
					interstitialAd.setAdListener(new AdmobInterstitialAdListener(this));
				}
				// A loaded or in-flight ad is left alone, so repeated calls do not stack requests.
				if (!interstitialAd.isLoaded() && !interstitialAd.isLoading()) {
					interstitialAd.loadAd(new AdRequest.Builder().build());
				}
			}
		} catch(Exception e) {
			// Dropping the instance makes the next loadAd build a fresh one.
			interstitialAd = null;
		}
	}
	
	@Override
	public String getStatus() {
		if(!status.equals("true") || interstitialAd == null){
			if (failCount > getMaxRetries()) {
				post(new Runnable() {
					@Override
					public void run() {
						loadAd();
					}
				});
			}
			return "false";
		} else {
			return "true";
		}
	}
	
	@Override
	public void init(final String adUnitId) {
		post(new AdmobInterstitialInitTask(this, adUnitId));
	}
}
