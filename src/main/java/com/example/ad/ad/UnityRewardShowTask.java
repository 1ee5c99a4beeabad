package com.example.ad.ad;

import com.example.ad.ADManager;
import com.unity3d.ads.UnityAds;

/**
 * Shows the "rewardedVideo" placement, reporting null on every path where it is not shown.
 */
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
                        UnityAds.show(video.activity, "rewardedVideo");
                        // Reports "true" right after show is called, before the video finishes;
                        // the finish listener reports again.
                        ADManager.callLuaFunction(this.callbackId, "true");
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
