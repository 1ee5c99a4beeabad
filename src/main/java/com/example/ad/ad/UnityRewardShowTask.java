/*
 * Runnable that tries to show the Unity "rewardedVideo" placement. If it cannot, because Unity Ads
 * is not initialized, the video is disabled, the placement is not ready or a call throws, it
 * answers the Lua caller with null at once. When it does show, the finish listener answers through
 * video.callbackId.
 */
package com.example.ad.ad;

import com.example.ad.ADManager;
import com.unity3d.ads.UnityAds;

class UnityRewardShowTask implements Runnable {
    final UnityRewardVideo video;
    final int callbackId;

    UnityRewardShowTask(UnityRewardVideo video, int callbackId) {
        this.video = video;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        try {
            if (!UnityAds.isInitialized()) {
                ADManager.callLuaFunction(this.callbackId, null);
            } else {
                if (video.enabled) {
                    if (UnityAds.isReady("rewardedVideo")) {
                        // Kept on the video so the finish listener answers this caller.
                        video.callbackId = this.callbackId;
                        // No answer is sent here; onUnityAdsFinish in UnityRewardVideoListener
                        // later sends "true" to the stored id.
                        UnityAds.show(video.activity, "rewardedVideo");
                    } else {
                        ADManager.callLuaFunction(this.callbackId, null);
                    }
                } else {
                    ADManager.callLuaFunction(this.callbackId, null);
                }
            }
        } catch (Exception ex) {
            ADManager.callLuaFunction(this.callbackId, null);
        }
    }
}
