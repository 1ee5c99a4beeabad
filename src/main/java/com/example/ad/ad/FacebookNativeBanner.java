/*
 * init makes the container, hidden, and onShow lays it out; refreshAd loads a new NativeAd for the
 * stored placementId, and bind puts each loaded ad into one inflated view, releasing the ad it
 * replaces. onTimer works only while that view exists and the container is visible.
 */
package com.example.ad.ad;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ad.AdUtil;
import com.example.ad.AdViewBase;
import com.example.ad.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

/**
 * Facebook native banner: onShow(placementId, place, ticks) shows it; each tick switches its top line
 * between title and text, a touch on the top bar expands or collapses the media, and the ad is
 * refreshed every ticks ticks. Failed loads are retried within the limit.
 */
public class FacebookNativeBanner extends AdViewBase {
	RelativeLayout container;
	String placementId;
	String loadState = "false";
	int refreshTicks = 0;
	private int tickCount = 0;
	private View adView;
	private NativeAd nativeAd;

	/**
	 * Returns at once until onShow has stored a placementId; each call builds a new NativeAd.
	 */
	final void refreshAd() {
		if (placementId == null) {
			return;
		}
		final NativeAd ad = new NativeAd(activity, placementId);
		ad.setAdListener(new AdListener() {
			@Override
			public void onError(Ad failed, AdError error) {
				// retryCount grows before the test, so with the limit 3 the first three errors
				// each post a FacebookBannerRefresher after retryDelay() and the fourth stops; a
				// load resets the count.
				increaseRetryCount();
				if (retryCount <= maxRetryCount()) {
					runDelayed(new FacebookBannerRefresher(FacebookNativeBanner.this), retryDelay());
				}
			}

			@Override
			public void onAdLoaded(Ad loaded) {
				resetRetryCount();
				loadState = "true";
				bind(ad);
			}

			@Override
			public void onAdClicked(Ad clicked) {
				AdUtil.sendAdEvent(activity, "a3", adName);
			}

			@Override
			public void onLoggingImpression(Ad shown) {
			}
		});
		ad.loadAd();
	}

	private void bind(NativeAd ad) {
		if (adView == null) {
			adView = LayoutInflater.from(activity).inflate(R.layout.ad_unit_admob, container, false);
			container.addView(adView);
			adView.findViewById(R.id.native_ad_media_image).setVisibility(View.VISIBLE);
			adView.findViewById(R.id.top_mask).setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Only ACTION_DOWN toggles; arrow_down is visible exactly when expanded, so
					// its state picks the next one, and other actions return false.
					if (event.getAction() != MotionEvent.ACTION_DOWN) {
						return false;
					}
					expand(adView.findViewById(R.id.arrow_down).getVisibility() != View.VISIBLE);
					return true;
				}
			});
			expand(false);
		}
		// The previous ad is detached from the view and destroyed before the new one is registered
		// on it.
		if (nativeAd != null) {
			nativeAd.unregisterView();
			nativeAd.destroy();
		}
		nativeAd = ad;
		((TextView) adView.findViewById(R.id.native_ad_title)).setText(ad.getAdTitle());
		((TextView) adView.findViewById(R.id.native_ad_body)).setText(ad.getAdBody());
		((TextView) adView.findViewById(R.id.native_ad_btn)).setText(ad.getAdCallToAction());
		NativeAd.downloadAndDisplayImage(ad.getAdIcon(), (ImageView) adView.findViewById(R.id.native_ad_icon));
		NativeAd.downloadAndDisplayImage(ad.getAdCoverImage(), (ImageView) adView.findViewById(R.id.native_ad_media_image));
		ad.registerViewForInteraction(adView);
	}

	private void expand(boolean expanded) {
		int media = expanded ? View.VISIBLE : View.GONE;
		adView.findViewById(R.id.layout_media).setVisibility(media);
		adView.findViewById(R.id.native_ad_bottom).setVisibility(media);
		adView.findViewById(R.id.arrow_down).setVisibility(media);
		adView.findViewById(R.id.arrow_up).setVisibility(expanded ? View.GONE : View.VISIBLE);
	}

	@Override
	public String getStatus() {
		return loadState;
	}

	@Override
	public void init(Activity act, RelativeLayout c, Handler h, String name) {
		super.init(act, c, h, name);
		container = new RelativeLayout(act);
		container.setVisibility(View.GONE);
		c.addView(container);
	}

	@Override
	public void onShow(String placementId, String where, int ticks) {
		this.placementId = placementId;
		refreshTicks = ticks;
		// A load is posted only while no ad is held; after that, new ads come from the tick-driven
		// refresh.
		if (nativeAd == null) {
			post(new FacebookBannerRefresher(this));
		}
		showNativeAt(container, where, 1.0f);
	}

	/**
	 * Hiding the container also pauses onTimer, with its title switch and tick count.
	 */
	@Override
	public void refresh() {
		container.setVisibility(View.GONE);
	}

	@Override
	public void onTimer() {
		// Nothing ticks before the first bind or while hidden, so nativeAd is non-null below.
		if (adView == null || container.getVisibility() != View.VISIBLE) {
			return;
		}
		TextView title = (TextView) adView.findViewById(R.id.native_ad_title);
		title.setText(nativeAd.getAdTitle().contentEquals(title.getText()) ? nativeAd.getAdBody() : nativeAd.getAdTitle());
		tickCount++;
		// With ticks 30, the 30th visible tick resets tickCount to 0 and posts a refresher; ticks
		// of 0 or 1 refresh on every tick.
		if (tickCount >= refreshTicks) {
			tickCount = 0;
			post(new FacebookBannerRefresher(this));
		}
	}
}
