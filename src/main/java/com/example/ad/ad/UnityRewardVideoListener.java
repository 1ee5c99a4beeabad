/*
 * Maps Unity Ads callbacks onto the shared UnityRewardVideo state by placement id. "video" drives
 * interstitialStatus and the interstitial listener calls. "rewardedVideo" drives rewardedStatus,
 * the manager's ready hook and the rewarded listener calls. A status becomes "true" when its
 * placement is ready and "false" once it starts, finishes or errors. A finished rewarded video
 * answers the Lua caller saved by the show task, and any error marks both placements failed.
 */
package com.example.ad.ad;

import com.example.ad.ADManager;
import com.example.ad.AdUtil;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

class UnityRewardVideoListener implements IUnityAdsListener {
    final UnityRewardVideo video;

    UnityRewardVideoListener(UnityRewardVideo video) {
        this.video = video;
    }

    @Override
    public void onUnityAdsReady(String placementId) {
        if (placementId.equals("video")) {
            video.interstitialStatus = "true";
            if (video.listener != null) {
                // When a listener is set, the matching timer is set to -1 before that listener is
                // told.
                video.interstitialTimer = -1;
                video.listener.onInterstitialReady(video.adName);
            }
        } else if (placementId.equals("rewardedVideo")) {
            video.rewardedStatus = "true";
            // Called even when no listener is set, so the manager hears of each ready rewarded
            // video.
            ADManager.rewardVideoReady();
            if (video.listener != null) {
                video.rewardedTimer = -1;
                video.listener.onRewardedReady(video.adName);
            }
        }
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        if (placementId.equals("video")) {
            AdUtil.sendAdEvent(video.activity, "a6", video.adName);
            video.interstitialStatus = "false";
        } else if (placementId.equals("rewardedVideo")) {
            AdUtil.sendAdEvent(video.activity, "a5", video.adName);
            video.rewardedStatus = "false";
        } else {
            // Placements other than the two known ids log event a1.
            AdUtil.sendAdEvent(video.activity, "a1", video.adName);
        }
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        if (placementId.equals("video")) {
            video.interstitialStatus = "false";
            if (video.listener != null) {
                video.interstitialTimer = -1;
                video.listener.onInterstitialFinished(video.adName);
            }
        } else if (placementId.equals("rewardedVideo")) {
            // finishState is not checked, so each finish of this placement sends "true" to the id
            // stored by UnityRewardShowTask.
            ADManager.callLuaFunction(video.callbackId, "true");
            video.rewardedStatus = "false";
            if (video.listener != null) {
                video.rewardedTimer = -1;
                video.listener.onRewardedFinished(video.adName);
            }
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
        // The error carries no placement id, so both statuses become "false" and, when a listener
        // is set, both failed callbacks fire.
        video.interstitialStatus = "false";
        if (video.listener != null) {
            video.interstitialTimer = -1;
            video.listener.onInterstitialFailed(video.adName);
        }
        video.rewardedStatus = "false";
        if (video.listener != null) {
            video.rewardedTimer = -1;
            video.listener.onRewardedFailed(video.adName);
        }
    }
}
