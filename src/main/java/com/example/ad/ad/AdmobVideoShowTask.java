package com.example.ad.ad;

import com.example.ad.ADManager;

/**
 * Shows the loaded video and answers "true" at once, or answers null when nothing is loaded.
 */
class AdmobVideoShowTask implements Runnable {
	final AdmobVideo video;
	final int rt;

	AdmobVideoShowTask(AdmobVideo video, int rt) {
		this.video = video;
		this.rt = rt;
	}

	@Override
	public void run() {
		try {
			if (video.interstitialAd != null && video.interstitialAd.isLoaded()) {
				video.interstitialAd.show();
				video.status = "false";
				ADManager.callLuaFunction(rt, "true");
			} else {
				ADManager.callLuaFunction(rt, null);
			}
		} catch (Exception e) {
			ADManager.callLuaFunction(rt, null);
		}
	}
}
