/*
 * Loads a Google Mobile Ads interstitial for video use and reports ready or failed to a script
 * callback by adId. It uses the same timeout counter as the rewarded video: -1 is idle, 0 starts
 * counting, and passing videoTimeout reports a failure. setAdUnitId runs a load task on the UI
 * thread, and showVideo posts a show task or answers null when there is no activity.
 */
package com.example.ad.ad;

import com.example.ad.ADManager;
import com.example.ad.AdUtil;
import com.example.ad.AdViewBase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobVideo extends AdViewBase{
	InterstitialAd interstitialAd;
	
	public String status = "false";
	public boolean ready = false;
	
	private String adUnitId;
	
	final void loadAd() {
		try {
			// An ad that is already loaded is reported as ready and no new request is made.
			if(getStatus().equals("true")){
				
				if(scriptVideoCallback != null){
					timer = -1;
					scriptVideoCallback.onVideoReady(adId);
				}
				return;
			}
			this.status = "false";
			// The status is reset and the timeout starts before the request goes out.
			timer = 0;
			// Without a unit id the failure is reported at once and the timer is stopped.
			if (adUnitId == null) {
				if (scriptVideoCallback != null) {
					timer = -1;
					scriptVideoCallback.onVideoFailed(adId);
				}
			} else {
				if (interstitialAd == null) {
					interstitialAd = new InterstitialAd(activity);
					interstitialAd.setAdUnitId(adUnitId);
					interstitialAd.setAdListener(new AdmobVideoAdListener(this));
				}
				if (!interstitialAd.isLoaded() && !interstitialAd.isLoading()) {
					interstitialAd.loadAd(new AdRequest.Builder().build());
				}
			}
		} catch(Exception e) {
			// The timer is left running here, so a failed setup still ends in a timeout report.
			interstitialAd = null;
		}
	}
	
	@Override
	public String getStatus() {
		if(!status.equals("true") || interstitialAd == null){
			return "false";
		} else {
			return "true";
		}
	}
	
	@Override
	public void showVideo(final int callbackId) {
		if (activity == null) {
			ADManager.callLuaFunction(callbackId, null);
		} else {
			post(new AdmobVideoShowTask(this, callbackId));
		}
	}
	
	@Override
	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
		if(activity == null){
			if (scriptVideoCallback != null) {
				timer = -1;
				scriptVideoCallback.onVideoFailed(adId);
			}
		} else {
			activity.runOnUiThread(new AdmobVideoLoadTask(this));
		}
	}
	
	int timer = -1;
	@Override
	public void onTimer() {
		if(timer >= 0){
			timer++;
			// Failure is reported on the first tick past videoTimeout, and only when a callback is
			// set.
			if (timer > AdUtil.videoTimeout) {
				if(scriptVideoCallback != null){
					timer = -1;
					scriptVideoCallback.onVideoFailed(adId);
				}
			}
		}
	}
}
