/*
 * Receives MoPub banner events for the banner owned by a MopubBannerLoadTask. Load and failure set
 * loadState, pass the same "true" or "false" to ADManager.bannerLoaded and clear isLoading. No
 * retry is scheduled here. Clicks log event "a2".
 */
package com.example.ad.ad;

import com.example.ad.ADManager;
import com.example.ad.AdUtil;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

class MopubBannerListener implements MoPubView.BannerAdListener {
	final MopubBannerLoadTask task;

	MopubBannerListener(MopubBannerLoadTask task) {
		this.task = task;
	}

	@Override
	public void onBannerLoaded(MoPubView banner) {
		task.banner.loadState = "true";
		ADManager.bannerLoaded("true");
		task.banner.isLoading = false;
	}

	@Override
	public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
		task.banner.loadState = "false";
		ADManager.bannerLoaded("false");
		task.banner.isLoading = false;
	}

	@Override
	public void onBannerClicked(MoPubView moPubView) {
		AdUtil.sendAdEvent(task.banner.activity, "a2", task.banner.adName);
	}

	@Override
	public void onBannerExpanded(MoPubView moPubView) {
	}

	@Override
	public void onBannerCollapsed(MoPubView moPubView) {
	}
}
