package com.adControler;

import android.content.Intent;
import android.net.Uri;

/**
 * Small helpers the game calls beside the ads.
 */
public class CCUtils {

	/**
	 * Opens this app's page in the store app through an ACTION_VIEW intent.
	 */
	public static void moreGames() {
		// FyAdControler.init must have run first, since it sets the activity used for both the
		// package name and the launch.
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + FyAdControler.activity.getPackageName()));
		FyAdControler.activity.startActivity(intent);
	}
}
