/*
 * Runnable that tries to show the Unity "video" placement and answers the Lua caller through
 * callbackId. The answer is "true" once show is called. It is null when Unity Ads is not
 * initialized, the video is disabled, the placement is not ready, or a call throws.
 */
package com.example.ad.ad;

import com.example.ad.ADManager;
import com.unity3d.ads.UnityAds;

class UnityInterstitialShowTask implements Runnable {
    final UnityRewardVideo video;
    final int callbackId;

    UnityInterstitialShowTask(UnityRewardVideo video, int callbackId) {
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
                    if (UnityAds.isReady("video")) {
                        UnityAds.show(video.activity, "video");
                        // The answer is sent right after show is requested, not when the ad
                        // finishes.
                        ADManager.callLuaFunction(this.callbackId, "true");
                    } else {
                        ADManager.callLuaFunction(this.callbackId, null);
                    }
                } else {
                    ADManager.callLuaFunction(this.callbackId, null);
                }
            }
        } catch (Exception ex) {
            // The catch answers as well, so each path gives the caller an answer.
            ADManager.callLuaFunction(this.callbackId, null);
        }
    }
}
