package com.example.ad.ad;

import com.example.ad.AdUtil;
import com.example.ad.AdViewBase;
import com.mopub.mobileads.MoPubView;

import android.widget.RelativeLayout;

/**
 * MoPub banner; init(unitId, place) sets it up once and shows it at the place; refresh() hides it.
 * A failed load is loaded again on the timer.
 */
public class MopubBanner extends AdViewBase {
	RelativeLayout container;
	MoPubView moPubView;
	String loadState = "false";
	boolean isLoading = false;

	final void loadAd() {
		// Nothing loads until the view exists, or while a load is running.
		if (moPubView == null || isLoading) {
			return;
		}
		isLoading = true;
		moPubView.loadAd();
	}

	@Override
	public String getStatus() {
		return loadState;
	}

	@Override
	public void init(String unitId, String size) {
		post(new MopubBannerLoadTask(this, unitId, size));
	}

	@Override
	public void refresh() {
		post(new MopubBannerHideTask(this));
	}

	/**
	 * The timer is only reset when it reaches the interval, so a later failure resumes from the
	 * count left before.
	 */
	private int timer = 0;
	@Override
	public void onTimer() {
		if (!"true".equals(loadState) && !isLoading && moPubView != null) {
			timer++;
			// With a bannerRetryInterval of 10, a reload is posted on every 10th tick that is
			// unloaded, idle and has a view.
			if (timer >= AdUtil.bannerRetryInterval) {
				timer = 0;
				post(new MopubBannerReloadTask(this));
			}
		}
	}

	@Override
	public void onDestroy() {
		if (moPubView != null) {
			moPubView.destroy();
		}
		super.onDestroy();
	}
}
