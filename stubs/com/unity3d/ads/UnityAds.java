// Stand-in for Unity Ads: a game's default placements "video" and "rewardedVideo" fill with a full-screen placeholder.
package com.unity3d.ads;

import android.app.Activity;
import android.graphics.Color;

import java.util.HashSet;
import java.util.Set;

import adstub.AdNetworks;

public final class UnityAds {
	/**
	 * Unity Ads' FinishState also has ERROR, which this stub never reports.
	 */
	public enum FinishState { SKIPPED, COMPLETED }

	public enum UnityAdsError { INITIALIZE_FAILED }

	private static final String[] PLACEMENTS = {"video", "rewardedVideo"};
	private static final Set<String> ready = new HashSet<>();
	private static IUnityAdsListener listener;

	private UnityAds() {
	}

	/**
	 * The game id is ignored here, unlike Unity Ads, which loads that game's placements.
	 */
	public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
		listener = adsListener;
		ready.clear();
		for (String placement : PLACEMENTS) {
			fill(placement);
		}
	}

	private static void fill(String placement) {
		AdNetworks.request(() -> {
			ready.add(placement);
			listener.onUnityAdsReady(placement);
		}, () -> listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "no ad for " + placement));
	}

	public static boolean isInitialized() {
		return listener != null;
	}

	public static boolean isReady(String placementId) {
		return ready.contains(placementId);
	}

	public static void show(Activity activity, String placementId) {
		if (!ready.remove(placementId)) {
			return;
		}
		listener.onUnityAdsStart(placementId);
		AdNetworks.showFullScreen(activity, AdNetworks.placeholder(activity, "VIDEO AD", Color.rgb(60, 60, 60)), null,
				watched -> {
					listener.onUnityAdsFinish(placementId, watched ? FinishState.COMPLETED : FinishState.SKIPPED);
					fill(placementId);
				});
	}
}
