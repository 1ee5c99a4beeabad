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
import com.facebook.ads.NativeAd;

/**
 * Facebook native menu ad: shows one ad and swaps in the next one once it has been shown level
 * times.
 */
public class FacebookNativeMenu extends AdViewBase {
	RelativeLayout container;
	String unitId;
	int level = 3;
	int showCount = 0;
	NativeAd firstAd;
	NativeAd nextAd;
	String loadState = "false";
	boolean isLoading = false;
	boolean isPending = false;
	private View adView;
	private NativeAd shownAd;

	/** Starts loading a new ad; the listener shows it when forceLoad is set or the menu is hidden. */
	final NativeAd loadNativeAd(boolean forceLoad, boolean showAfterLoad) {
		if (unitId == null) {
			return null;
		}
		NativeAd ad = new NativeAd(activity, unitId);
		ad.setAdListener(new FacebookMenuAdListener(this, forceLoad, showAfterLoad, ad));
		isLoading = true;
		isPending = true;
		ad.loadAd();
		return ad;
	}

	/** Loads the next ad unless one is held or a load is running. */
	final void loadAd() {
		// A null unitId makes loadNativeAd return null, so nextAd stays empty and a later call
		// tries again.
		if (nextAd == null && !isLoading) {
			nextAd = loadNativeAd(false, true);
		}
	}

	final void showNativeAd(NativeAd ad) {
		if (adView == null) {
			adView = LayoutInflater.from(activity).inflate(R.layout.menu_ad_admob, container, false);
			adView.findViewById(R.id.native_ad_media_image).setVisibility(View.VISIBLE);
			container.addView(adView);
		}
		// The replaced ad is only unregistered here, not destroyed.
		if (shownAd != null) {
			shownAd.unregisterView();
		}
		shownAd = ad;
		// Resetting showCount restarts the count for the new ad, so getStatus reports "overTimer"
		// again only after level more shows.
		showCount = 0;
		MyScrollText title = (MyScrollText) adView.findViewById(R.id.ad_title);
		title.setText(ad.getAdTitle());
		((TextView) adView.findViewById(R.id.ad_cta)).setText(ad.getAdCallToAction());
		NativeAd.downloadAndDisplayImage(ad.getAdCoverImage(), (ImageView) adView.findViewById(R.id.native_ad_media_image));
		ad.registerViewForInteraction(adView);
		// Scrolling starts only after the title text is set.
		title.startScroll();
	}

	@Override
	public String getStatus() {
		// "overTimer" tells the caller the current ad has been shown level times.
		if ("true".equals(loadState) && showCount >= level) {
			return "overTimer";
		}
		// Only a "false" state with no load running posts a task; isLoading keeps repeated status
		// queries from stacking loads.
		if ("false".equals(loadState) && !isLoading) {
			post(new FacebookMenuAdShowTask(this));
		}
		return loadState;
	}

	@Override
	public void init(Activity act, RelativeLayout c, Handler h, String name) {
		super.init(act, c, h, name);
		// The container is created in a posted task, so it is null until that task has run.
		post(new FacebookMenuContainerCreator(this));
	}

	@Override
	public void onShow(String placementId, float place, String where, int shows) {
		post(new FacebookMenuAdLoadTask(this, placementId, shows, place, where));
	}

	@Override
	public void refresh() {
		post(new FacebookMenuAdDisplayTask(this));
	}
}
