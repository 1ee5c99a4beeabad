// Stand-in for Google Mobile Ads' RewardedVideoAd: a filled load shows a full-screen placeholder video.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.ads.AdRequest;

import adstub.AdNetworks;

public final class RewardedVideoAd {
	private final Context context;
	private RewardedVideoAdListener listener;
	private boolean loaded;

	public RewardedVideoAd(Context context) {
		this.context = context;
	}

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(String adUnitId, AdRequest request) {
		AdNetworks.request(() -> {
			loaded = true;
			listener.onRewardedVideoAdLoaded();
		}, () -> listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		// Only completion and close are reported here; the SDK also reports opened, started and
		// onRewarded with a RewardItem.
		AdNetworks.showFullScreen(context, AdNetworks.placeholder(context, "VIDEO AD", Color.rgb(30, 120, 50)), null,
				watched -> {
					if (watched) {
						listener.onRewardedVideoCompleted();
					}
					listener.onRewardedVideoAdClosed();
				});
	}
}
