package com.adControler;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * The game's door to the ad layer.
 */
public class FyAdControler {

	public static void init(Activity activity, RelativeLayout layout) {
	}

	public static void showBannerBottom() {
	}

	public static boolean isBannerReceived() {
		return false;
	}

	public static void showInterstitialAd() {
	}

	public static void start() {
	}

	public static void onDestroy() {
	}

	public static void onPause() {
	}

	public static void onResume() {
	}

	public static void onStart() {
	}

	public static void onStop() {
	}
}
