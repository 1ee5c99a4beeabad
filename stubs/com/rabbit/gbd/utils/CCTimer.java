// Stand-in for the engine com.rabbit.gbd's frame timer: seconds between frames from SystemClock.
package com.rabbit.gbd.utils;

import android.os.SystemClock;

public class CCTimer {
	private static float delta;
	private static long last = -1;

	/** Called by the frame loop before each frame: the time since the last frame, in seconds. */
	public static float tick() {
		long now = SystemClock.uptimeMillis();
		delta = last < 0 ? 0 : (now - last) / 1000f;
		last = now;
		return delta;
	}

	public static float getDeltaTime() {
		return delta;
	}

	public static void setDeltaTime(float seconds) {
		delta = seconds;
	}

	public static void onPause() {
		last = -1;
	}

	public static void onResume() {
		last = -1;
	}
}
