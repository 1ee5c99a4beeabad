/*
 * Loads a Millennial Media interstitial. On first load it initialises the SDK if needed, sets the
 * site id and creates the ad, and later loads reuse the instance. getStatus answers "true" only
 * with status "true" and an instance. Otherwise it posts a load task once failCount exceeds
 * getMaxRetries().
 */
package com.example.ad.ad;

import com.example.ad.AdViewBase;
import com.millennialmedia.AppInfo;
import com.millennialmedia.InterstitialAd;
import com.millennialmedia.MMSDK;

public class AolInterstitial extends AdViewBase {
	InterstitialAd interstitial;
	
	String placement;
	String status = "false";
	
	final void loadAd() {
		try {
			status = "false";
			if (interstitial == null) {
				if (!MMSDK.isInitialized()) {
					MMSDK.initialize(activity.getApplication());
				}
				// placement holds the site id and the placement id separated by '$'
				String[] placementInfo = placement.split("\\$"); 
				if(placementInfo[0] == null || placementInfo[1] == null){
					return;
				}
				MMSDK.setAppInfo((new AppInfo()).setSiteId(placementInfo[0]));
				interstitial = InterstitialAd.createInstance(placementInfo[1]);
				interstitial.setListener(new AolInterstitialListener(this));
			}
			// Any exception is swallowed and the status stays "false".
			interstitial.load(activity, null);
		} catch(Exception e) {
		}
	}
	
	@Override
	public String getStatus() {
		if(!status.equals("true") || interstitial == null){
			if (failCount > getMaxRetries()) {
				post(new AolInterstitialLoadTask(this));
			}
			return "false";
		} else {
			return "true";
		}
	}
	
	@Override
	public void init(final String placement) {
		post(new AolInterstitialInitTask(this, placement));
	}
}
