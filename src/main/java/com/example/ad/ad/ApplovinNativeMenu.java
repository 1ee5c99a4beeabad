/*
 * Shows one AppLovin native ad in a menu container as a card media view with a scrolling title
 * line. loadAd requests a single ad through the SDK's native service, using a listener that holds
 * this object. bindAd inflates the layout once, swaps in a fresh media view on each bind, and
 * attaches a click listener for that ad. As in the Admob menu, getStatus answers "overTimer" once
 * count reaches maxCount while the status is "true". It posts a refresh task while the status is
 * "false".
 */
package com.example.ad.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.applovin.demoapp.nativeads.carouselui.cards.InlineCarouselCardMediaView;
import com.applovin.demoapp.nativeads.carouselui.cards.InlineCarouselCardState;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.sdk.AppLovinSdk;
import com.example.ad.AdViewBase;
import com.example.ad.R;
import com.example.ad.widget.MyScrollText;

public class ApplovinNativeMenu extends AdViewBase {
	RelativeLayout container;
	private View adView;
	private InlineCarouselCardMediaView mediaView;
	
	String placementId;
	AppLovinSdk sdk;
	
	String status = "false";
	
	int maxCount = 3;
	int count = 0;
	
	boolean loading = false;
	
	void bindAd(final AppLovinNativeAd ad) {
		// A null ad is ignored and the current content stays on screen.
		if (ad != null) {
			if(adView == null){
				adView = LayoutInflater.from(this.activity)
					.inflate(R.layout.applovin_menu_ad, container, false);
				container.addView(adView);
			}
			// count restarts at zero on each bind, which clears the "overTimer" state in
			// getStatus.
			count = 0;
			MyScrollText title = (MyScrollText)adView.findViewById(R.id.ad_title);
			RelativeLayout mediaLayout = (RelativeLayout)adView.findViewById(R.id.native_ad_media);
			
			// The old card is removed before a new one is added, so the layout holds only one
			// media view.
			if(this.mediaView != null){
				mediaLayout.removeAllViews();
				mediaView = null;
			}
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			mediaView = new InlineCarouselCardMediaView(activity);
			mediaLayout.addView(mediaView);
			mediaView.setLayoutParams(layoutParams);
			// The title and the description are joined with three spaces into one scrolling line.
			title.setText(ad.getTitle()+"   "+ad.getDescriptionText());
			mediaView.setAd(ad);
			mediaView.setCardState(new InlineCarouselCardState());
			mediaView.setSdk(sdk);
			mediaView.setUiHandler(new Handler(Looper.getMainLooper()));
			mediaView.setUpView();
			// A single line, marquee ellipsis, horizontal scrolling and focus are what a TextView
			// needs to marquee; the repeat limit of -1 makes it scroll without end.
			title.setSingleLine();
			title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			title.setHorizontallyScrolling(true);
			title.setMarqueeRepeatLimit(-1);
			title.setFocusable(true);
			title.setFocusableInTouchMode(true);
			startMarquee();
			LinearLayout content = (LinearLayout)adView.findViewById(R.id.applivon_layout);
			// The click listener is replaced on every bind, so a click always refers to the ad
			// bound last.
			content.setOnClickListener(new ApplovinNativeMenuClickListener(this, ad));
		}
	}
	
	final void loadAd() {
		// No request goes out without a placement id or while a load is marked in progress.
		if(placementId == null || loading){
			return;
		}
		if (sdk == null) {
			// The SDK instance is fetched once and also passed to each media view in bindAd.
			sdk = AppLovinSdk.getInstance(activity);
		}
		loading = true;
		sdk.getNativeAdService().loadNativeAds(1, new ApplovinNativeMenuLoadListener(this));
	}
	
	@Override
	public String getStatus() {
		if(status.equals("true") && count >= maxCount){
			return "overTimer";
		}
		if("false".equals(status)){
			this.post(new ApplovinNativeMenuRefreshTask(this));
		}
		return status;
	}
	
	@Override
	public void init(Activity act, RelativeLayout c, Handler h, String name) {
		super.init(act, c, h, name);
		post(new ApplovinNativeMenuLayoutTask(this));
	}
	
	@Override
	public void onShow(String placementId, float place, String where, int shows) {
		post(new ApplovinNativeMenuLoadTask(this, placementId, shows, place, where));
	}
	
	@Override
	public void refresh() {
		post(new ApplovinNativeMenuCheckTask(this));
	}
	
	final void startMarquee(){
		try{
			((MyScrollText)adView.findViewById(R.id.ad_title)).startScroll();
		} catch(Exception e){
			
		}
	}
}
