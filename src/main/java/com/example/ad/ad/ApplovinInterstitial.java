/*
 * Loads AppLovin interstitials, with this object acting as its own load and display listener.
 * getStatus also starts work: with no dialog it calls init, and with no ad it posts a load task.
 * It answers "true" only when an ad is held and nothing is loading or on screen. Showing an ad
 * clears it, hiding starts the next load, and a failure retries after getRetryDelay() while
 * failCount stays within getMaxRetries().
 */
package com.example.ad.ad;

import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.example.ad.AdUtil;
import com.example.ad.AdViewBase;

public class ApplovinInterstitial extends AdViewBase implements AppLovinAdDisplayListener, AppLovinAdLoadListener {
	AppLovinInterstitialAdDialog dialog;
	AppLovinAd ad;
	
	private boolean loading = false;
	private boolean displayed = false;
	
	@Override
	public String getStatus() {
		if(loading || displayed){
			return "false";
		}
		if (this.dialog == null) {
			// init ignores its argument, so an empty id is passed.
			init("");
			return "false";
		}
		if (this.ad == null) {
			post(new ApplovinInterstitialLoadTask(this));
			return "false";
		}
		return "true";
	}
	
	final void loadAd() {
		if(!loading){
			try {
				// The flag is raised before the call and lowered if it throws, so a later call can
				// try again.
				loading = true;
				AppLovinSdk.getInstance(activity.getApplicationContext()).getAdService().loadNextAd(
					AppLovinAdSize.INTERSTITIAL, this
				);
			}catch(Exception e){
				loading = false;
			}
		}
	}
	
	@Override
	public void init(String placementId){
		post(new ApplovinInterstitialInitTask(this));
	}
	
	@Override
	public void adDisplayed(AppLovinAd displayedAd) {
		AdUtil.sendAdEvent(activity, "a1", this.adId);
		// The shown ad is dropped so getStatus cannot report it as ready a second time.
		ad = null;
		displayed = true;
	}
	
	@Override
	public void adHidden(AppLovinAd hiddenAd) {
		displayed = false;
		loadAd();
	}
	
	@Override
	public void adReceived(AppLovinAd ad) {
		this.ad = ad;
		loading = false;
		displayed = false;
		onLoadSucceeded();
	}
	
	@Override
	public void failedToReceiveAd(int errorCode) {
		ad = null;
		loading = false;
		onLoadFailed();
		if (failCount <= getMaxRetries()) {
			postDelayed(new ApplovinInterstitialRetryTask(this), getRetryDelay());
		}
	}
}
