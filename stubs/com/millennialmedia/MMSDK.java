// Stand-in for Millennial Media's MMSDK: initialisation and app info.
package com.millennialmedia;

import android.app.Application;

public final class MMSDK {
	private static boolean initialized;

	private MMSDK() {
	}

	public static void initialize(Application application) {
		initialized = true;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static void setAppInfo(AppInfo info) {
	}
}
