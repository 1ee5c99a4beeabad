// Stand-in for Google Mobile Ads' RewardedVideoAdListener.
package com.google.android.gms.ads.reward;

/**
 * The SDK's listener also has onRewarded with the reward item; this stub has no such callback.
 */
public interface RewardedVideoAdListener {
	void onRewardedVideoAdLoaded();

	void onRewardedVideoAdFailedToLoad(int errorCode);

	/** The video was watched to the end: the reward is due. */
	void onRewardedVideoCompleted();

	void onRewardedVideoAdClosed();
}
