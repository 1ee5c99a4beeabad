package com.example.ad;

import android.util.Log;

import com.example.ad.data.AdTemplateInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The script host's side of the ad wrappers: answers to the host's callback ids, and what the
 * wrappers report.
 */
public class ADManager {

	/** A callback of the script host, waiting for the answer to its id. */
	public interface LuaFunction {
		void call(String result);
	}

	/**
	 * One callback per id; registering an id again replaces the earlier callback.
	 */
	private static final Map<Integer, LuaFunction> functions = new HashMap<Integer, LuaFunction>();
	private static final AdTemplateInfo[] templates = {
		new AdTemplateInfo(1, 0), new AdTemplateInfo(2, 0), new AdTemplateInfo(3, 1)
	};
	private static final Random random = new Random();

	/** Registers the callback that gets the answer to callbackId. */
	public static void addLuaFunction(int callbackId, LuaFunction function) {
		functions.put(callbackId, function);
	}

	/**
	 * Hands the answer ("true", "false", or null when nothing was shown) to the callback registered
	 * under callbackId; each id is answered once.
	 */
	public static void callLuaFunction(int callbackId, String result) {
		// Removing before the call means a second answer to the same id finds nothing and is only
		// logged.
		LuaFunction function = functions.remove(callbackId);
		if (function != null) {
			function.call(result);
		} else {
			Log.w("ADManager", "no callback " + callbackId + " for " + result);
		}
	}

	/** Logs that a rewarded video is ready to show. */
	public static void rewardVideoReady() {
		Log.i("ADManager", "reward video ready");
	}

	/** Logs the result of a banner load, "true" or "false". */
	public static void bannerLoaded(String result) {
		Log.i("ADManager", "banner loaded: " + result);
	}

	public static AdTemplateInfo getRandomTemplateInfo() {
		// Each of the three templates is picked with chance 1/3.
		return templates[random.nextInt(templates.length)];
	}
}
