package com.example.ad.ad;

import com.example.ad.ADManager;

/**
 * Shows the loaded rewarded video and keeps the callback id for the reward, or answers "false".
 */
class AdmobRewardVideoShowTask implements Runnable {
	final AdmobRewardVideo video;
	final int rt;

	AdmobRewardVideoShowTask(AdmobRewardVideo video, int rt) {
		this.video = video;
		this.rt = rt;
	}

	@Override
	public void run() {
		try {
			if (video.rewardedAd != null && video.rewardedAd.isLoaded()) {
				video.rewardType = rt;
				video.status = "false";
				video.rewardedAd.show();
			} else {
				ADManager.callLuaFunction(rt, "false");
			}
		} catch (Exception e) {
			ADManager.callLuaFunction(rt, null);
		}
	}
}
