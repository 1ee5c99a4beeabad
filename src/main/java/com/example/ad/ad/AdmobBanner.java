/*
 * Wraps a Google Mobile Ads banner view behind the shared ad-view base. Setup and refresh are
 * posted as task objects, and lifecycle calls are forwarded to the view when it exists. A periodic
 * timer retries loading, sharing the status string and the loaded flag with those tasks.
 */
package com.example.ad.ad;

import com.example.ad.AdUtil;
import com.example.ad.AdViewBase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdmobBanner extends AdViewBase {
	AdView adView;
	
	String status = "false";
	boolean loaded = false;
	
	/**
	 * Setting loaded as soon as the request goes out stops onTimer from scheduling more reloads.
	 */
	final void loadAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		loaded = true;
	}
	
	@Override
	public String getStatus() {
		return status;
	}
	
	@Override
	public void init(final String adPlacementId, final String size) {
		post(new AdmobBannerInitTask(this, adPlacementId, size));
	}
	
	@Override
	public void refresh() {
		post(new AdmobBannerRefreshTask(this));
	}
	
	@Override
	public void onResume() {
		try{
			if(adView != null) {
				adView.resume();
			}
		}catch(Exception e){
		}
	}
	
	@Override
	public void onPause() {
		try {
			if (adView != null) {
				adView.pause();
			}
		}catch (Exception e) {
		}
	}
	
	@Override
	public void onDestroy() {
		// Errors from the view are swallowed so super.onDestroy still runs, and nulling adView
		// also stops onTimer.
		try {
			if (adView != null) {
				adView.destroy();
				adView = null;
			}
		}catch (Exception e) {
		}
		super.onDestroy();
	}
	
	private int timer = 0;
	@Override
	public void onTimer() {
		// For example, with bannerRetryInterval 5, the fifth qualifying tick posts a reload and
		// restarts the count at zero.
		if (!"true".equals(status) && !loaded && adView != null) {
			timer++;
			if (timer >= AdUtil.bannerRetryInterval) {
				timer = 0;
				post(new AdmobBannerReloadTask(this));
			}
		}
	}
}
