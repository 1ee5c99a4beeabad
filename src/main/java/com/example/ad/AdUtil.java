package com.example.ad;

import android.app.Activity;
import android.util.Log;

/**
 * Timings shared by the ad wrappers, and their analytics events.
 */
public class AdUtil {
	/** onTimer ticks before a banner whose load failed is loaded again. */
	public static int bannerRetryInterval = 30;
	/** onTimer ticks a video load may take before it is reported failed. */
	public static int videoTimeout = 30;
	/** Milliseconds the native banner shows its title, then its subtitle. */
	public static long titleSwitchDelay = 3000;
	/** How a full-screen "DIY" ad is laid out. */
	public static int displayMode = 0;

	/**
	 * Logs an ad event: a1 interstitial click, a2 banner click, a3 native banner click, a4 menu
	 * click, a5 rewarded video, a6 video.
	 */
	public static void sendAdEvent(Activity activity, String event, String adName) {
		// Only logs; the activity is not used.
		Log.i("AdEvent", event + " " + adName);
	}
}
