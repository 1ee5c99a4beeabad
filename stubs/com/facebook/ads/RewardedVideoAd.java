// Stand-in for Facebook Audience Network's RewardedVideoAd: a filled load shows a full-screen placeholder video.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;

import adstub.AdNetworks;

public final class RewardedVideoAd extends LoadableAd<RewardedVideoAdListener> {
	private final Context context;

	/**
	 * The placement id is ignored, where Audience Network requests ads for it.
	 */
	public RewardedVideoAd(Context context, String placementId) {
		this.context = context;
	}

	public boolean show() {
		if (!loaded) {
			return false;
		}
		loaded = false;
		listener.onLoggingImpression(this);
		AdNetworks.showFullScreen(context, AdNetworks.placeholder(context, "VIDEO AD", Color.rgb(40, 80, 160)),
				() -> listener.onAdClicked(this), watched -> {
					if (watched) {
						listener.onRewardedVideoCompleted();
					}
					listener.onRewardedVideoClosed();
				});
		return true;
	}
}
