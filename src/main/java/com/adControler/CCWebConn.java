package com.adControler;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Progress reports: an HTTP GET sent off the main thread. When the system property
 * jewelsstar.stats.server is set (a base such as http://127.0.0.1:PORT), the request goes there,
 * keeping the URL's path and query.
 */
public class CCWebConn {

	/**
	 * The activity is not used; the request runs on a new thread, and any failure is only printed,
	 * with no retry and nothing reported to the caller.
	 */
	public static void connectServer(Activity activity, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL u = new URL(url);
					String base = System.getProperty("jewelsstar.stats.server");
					if (base != null)
						u = new URL(base + u.getFile());
					HttpURLConnection conn = (HttpURLConnection) u.openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					// Reading the body to the end before closing lets the GET complete; the
					// content itself is dropped.
					InputStream in = conn.getInputStream();
					while (in.read() != -1) {
					}
					in.close();
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public static boolean isNetWorkAvailable(Activity activity) {
		// A missing ConnectivityManager or no active network both count as offline.
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
