/*
 * Fills a menu container with a native ad from an AdLoader. One install-ad view and one content-ad
 * view are each inflated from the same layout on first use and then reused. The first ad received
 * is bound at once. Later ads wait in pendingAd and are bound only after count has reached
 * maxCount. bindAd refuses while the container is visible with an ad in it, resets count, and
 * restarts the title marquee. getStatus reads count and status to report "overTimer", or it posts
 * a refresh while the status is "false".
 */
package com.example.ad.ad;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ad.AdViewBase;
import com.example.ad.R;
import com.example.ad.widget.MyScrollText;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

public class AdmobNativeMenu extends AdViewBase {
	RelativeLayout container;
	AdLoader loader;
	String placementId;
	private NativeAppInstallAdView installAdView;
	private NativeContentAdView contentAdView;
	private View adView;
	
	String status = "false";
	
	private NativeAd firstAd;
	NativeAd pendingAd;
	
	/**
	 * count is reset on every successful bind and compared against maxCount both here and in
	 * getStatus.
	 */
	int maxCount = 3;
	int count = 0;
	
	private boolean loading = false;
	
	/**
	 * Example: with maxCount 3 and an ad already shown, an ad that arrives at count 1 is only
	 * stored, while one that arrives at count 3 is bound straight away.
	 */
	void onAdReceived(NativeAd nativeAd) {
		onLoadSucceeded();
		this.status = "true";
		loading = false;
		if (firstAd == null) {
			firstAd = nativeAd;
			bindAd(firstAd);
		} else {
			pendingAd = nativeAd;
			if (count >= maxCount) {
				bindAd(pendingAd);
			}
		}
	}
	
	void bindAd(NativeAd nativeAd){
		// Nothing is bound while the container shows an ad, so a visible ad is never replaced under
		// the user.
		if(container.getVisibility() == View.VISIBLE && adView != null){
			return;
		}
		// Both ad views live in the same container, so the previous one is hidden before the new
		// one is shown.
		if (adView != null) {
			adView.setVisibility(View.GONE);
		}
		// pendingAd and count are cleared even when the first ad is bound.
		pendingAd = null;
		count = 0;
		if (nativeAd instanceof NativeAppInstallAd) {
			NativeAppInstallAd installAd = (NativeAppInstallAd) nativeAd;
			// The view is built and its assets are registered only once; later binds only change
			// the texts and the ad.
			if(installAdView == null){
				installAdView = new NativeAppInstallAdView(activity);
				View inflatedLayout = LayoutInflater.from(activity).inflate(R.layout.menu_ad_admob, installAdView, false);
				installAdView.addView(inflatedLayout);
				container.addView(installAdView);
				try {
					installAdView.setHeadlineView(installAdView.findViewById(R.id.ad_title));
					installAdView.setCallToActionView(installAdView.findViewById(R.id.ad_cta));
					MediaView mediaView = (MediaView)installAdView.findViewById(R.id.native_ad_media);
					mediaView.setVisibility(View.VISIBLE);
					installAdView.setMediaView(mediaView);
				} catch (Exception e) {
				}
			}
			((MyScrollText)installAdView.getHeadlineView()).setText(installAd.getHeadline());
			((TextView)installAdView.getCallToActionView()).setText(installAd.getCallToAction());
			// setNativeAd is called after the headline and call-to-action texts are filled in.
			installAdView.setNativeAd(nativeAd);
			adView = installAdView;
		} else {
			NativeContentAd contentAd = (NativeContentAd) nativeAd;
			if(contentAdView == null){
				contentAdView = new NativeContentAdView(this.activity);
				View inflatedLayout = LayoutInflater.from(activity).inflate(R.layout.menu_ad_admob, contentAdView, false);
				contentAdView.addView(inflatedLayout);
				container.addView(contentAdView);
				try {
					contentAdView.setHeadlineView(contentAdView.findViewById(R.id.ad_title));
					contentAdView.setCallToActionView(contentAdView.findViewById(R.id.ad_cta));
					contentAdView.setImageView(contentAdView.findViewById(R.id.native_ad_media_image));
					contentAdView.getImageView().setVisibility(View.VISIBLE);
				} catch (Exception e) {
				}
			}
			((MyScrollText)contentAdView.getHeadlineView()).setText(contentAd.getHeadline());
			((TextView)contentAdView.getCallToActionView()).setText(contentAd.getCallToAction());
			List<NativeAd.Image> images = contentAd.getImages();
			// Only the first image is used, and with no images the image view keeps its previous
			// picture.
			if (images.size() > 0) {
				((ImageView)contentAdView.getImageView()).setImageDrawable(
					images.get(0).getDrawable()
				);
			}
			contentAdView.setNativeAd(nativeAd);
			adView = contentAdView;
		}
		// The chosen view is made visible and the marquee is restarted for the new headline.
		adView.setVisibility(View.VISIBLE);
		startMarquee();
	}
	
	final void loadAd() {
		if(placementId == null){
			return;
		}
		// The loader is built once, with one listener each for install ads, content ads and
		// general ad events.
		if(loader == null){
			loader = new AdLoader.Builder(this.activity, placementId)
			.withNativeAdOptions((new NativeAdOptions.Builder()).setAdChoicesPlacement(1).build())
			.forAppInstallAd(new AdmobNativeMenuAppInstallAdListener(this))
			.forContentAd(new AdmobNativeMenuContentAdListener(this))
			.withAdListener(new AdmobNativeMenuAdListener(this))
			.build();
		}
		if (!loader.isLoading()) {
			loader.loadAd(new AdRequest.Builder().build());
		}
	}
	
	@Override
	public String getStatus() {
		// Example: status "true" with count 3 and maxCount 3 returns "overTimer" without posting
		// anything, while a "false" status posts a refresh task on every call.
		if(this.status.equals("true") && this.count >= maxCount){
			return "overTimer";
		}
		if("false".equals(this.status)){
			post(new AdmobNativeMenuRefreshTask(this));
		}
		return this.status;
	}
	
	@Override
	public void init(Activity act, RelativeLayout c, Handler h, String name) {
		super.init(act, c, h, name);
		// Only a layout task is posted here; loading starts from onShow or refresh.
		post(new AdmobNativeMenuLayoutTask(this));
	}
	
	@Override
	public void onShow(String placementId, float place, String where, int shows) {
		post(new AdmobNativeMenuLoadTask(this, shows, placementId, place, where));
	}
	
	@Override
	public void refresh() {
		post(new AdmobNativeMenuCheckTask(this));
	}
	
	/**
	 * This does nothing when there is no ad view yet or the title view is not a MyScrollText.
	 */
	final void startMarquee(){
		try{
			((MyScrollText)adView.findViewById(R.id.ad_title)).startScroll();
		} catch(Exception e){
			
		}
	}
}
