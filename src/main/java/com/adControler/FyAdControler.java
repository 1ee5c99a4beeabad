package com.adControler;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.RelativeLayout;

import com.example.ad.AdViewBase;
import com.example.ad.R;
import com.talvelor.screen.LockScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's door to the ad layer. init sets up the banner and interstitial wrappers of
 * com.example.ad.ad that the string-arrays ad_banners and ad_interstitials list ("Wrapper unitId"),
 * in their order; of these, the first whose getStatus() is "true" is the one shown. Once started,
 * the wrappers' onTimer runs every second.
 */
public class FyAdControler {
	/**
	 * Set by init and read by CCUtils and the lock screen calls, so those need init to have run.
	 */
	static Activity activity;
	private static final String BOTTOM = "bottom";
	private static final long TICK = 1000;
	private static final List<AdViewBase> banners = new ArrayList<AdViewBase>();
	private static final List<String> bannerIds = new ArrayList<String>();
	private static final List<AdViewBase> interstitials = new ArrayList<AdViewBase>();
	private static final List<String> interstitialIds = new ArrayList<String>();
	private static AdViewBase shownBanner;
	private static Handler handler;
	private static boolean started = false;

	/**
	 * Reposts itself every TICK, so one chain runs until onStop removes it; onStart removes before
	 * posting so chains never pile up.
	 */
	private static final Runnable timer = new Runnable() {
		@Override
		public void run() {
			for (AdViewBase ad : banners) {
				ad.onTimer();
			}
			for (AdViewBase ad : interstitials) {
				ad.onTimer();
			}
			handler.postDelayed(this, TICK);
		}
	};

	/**
	 * Each item is "Wrapper unitId"; an ad and its id are added together only after its init
	 * succeeds, so index i matches in both lists and unknown wrappers are skipped.
	 */
	private static void setUp(String[] items, List<AdViewBase> ads, List<String> ids, RelativeLayout layout) {
		for (String item : items) {
			String[] parts = item.split(" ");
			try {
				AdViewBase ad = (AdViewBase) Class.forName("com.example.ad.ad." + parts[0]).getDeclaredConstructor().newInstance();
				ad.init(activity, layout, handler, parts[0]);
				ads.add(ad);
				ids.add(parts[1]);
			} catch (ReflectiveOperationException e) {
				Log.w("FyAdControler", "no ad wrapper " + parts[0]);
			}
		}
	}

	public static void init(Activity activity, RelativeLayout layout) {
		// Clearing first keeps a repeated init from adding every wrapper twice.
		destroyAds();
		FyAdControler.activity = activity;
		// Must exist before setUp, which passes it to every wrapper.
		handler = new Handler(Looper.getMainLooper());
		setUp(activity.getResources().getStringArray(R.array.ad_banners), banners, bannerIds, layout);
		setUp(activity.getResources().getStringArray(R.array.ad_interstitials), interstitials, interstitialIds, layout);
		// Each banner is set up and loaded, then hidden until it is the one shown.
		for (int i = 0; i < banners.size(); i++) {
			// BOTTOM is passed so each banner sets up its view and its first load at the bottom;
			// refresh then hides it.
			banners.get(i).init(bannerIds.get(i), BOTTOM);
			banners.get(i).refresh();
		}
		for (int i = 0; i < interstitials.size(); i++) {
			interstitials.get(i).init(interstitialIds.get(i));
		}
		// Starts the timer only if start() came earlier; otherwise start() starts it later.
		onStart();
		LockScreen.startService(activity);
	}

	/** Shows the first loaded banner at the bottom of the game screen, in place of the one shown. */
	public static void showBannerBottom() {
		for (int i = 0; i < banners.size(); i++) {
			AdViewBase banner = banners.get(i);
			if ("true".equals(banner.getStatus())) {
				// Showing an already shown banner again is skipped, so its view is not laid out
				// twice.
				if (banner != shownBanner) {
					if (shownBanner != null) {
						// Hides the banner being replaced.
						shownBanner.refresh();
					}
					banner.init(bannerIds.get(i), BOTTOM);
					shownBanner = banner;
				}
				// Stops at the first loaded banner; with none loaded, the shown banner stays as it
				// is.
				return;
			}
		}
	}

	public static boolean isBannerReceived() {
		// Stays true from the first shown banner until destroyAds.
		return shownBanner != null;
	}

	/** Shows the first interstitial that is ready; init(unitId) shows a ready ad. */
	public static void showInterstitialAd() {
		for (int i = 0; i < interstitials.size(); i++) {
			if ("true".equals(interstitials.get(i).getStatus())) {
				interstitials.get(i).init(interstitialIds.get(i));
				return;
			}
		}
	}

	/** Starts the wrappers' timer; the logo may call it before or after init. */
	public static void start() {
		// Before init the handler is null and nothing is posted; init's own onStart call then
		// starts the timer.
		started = true;
		onStart();
	}

	public static void onDestroy() {
		// A later init then waits for start() again before the timer runs.
		started = false;
		destroyAds();
	}

	private static void destroyAds() {
		// Stops the timer before the wrappers are destroyed, so no tick reaches a destroyed
		// wrapper.
		onStop();
		for (AdViewBase ad : banners) {
			ad.onDestroy();
		}
		for (AdViewBase ad : interstitials) {
			ad.onDestroy();
		}
		banners.clear();
		bannerIds.clear();
		interstitials.clear();
		interstitialIds.clear();
		shownBanner = null;
	}

	public static void onPause() {
		// Only banners get pause and resume; interstitials are not told.
		for (AdViewBase ad : banners) {
			ad.onPause();
		}
		LockScreen.onPause(activity);
	}

	public static void onResume() {
		for (AdViewBase ad : banners) {
			ad.onResume();
		}
		LockScreen.onResume(activity);
	}

	/** Runs the wrappers' timer again, once start() has been called. */
	public static void onStart() {
		if (started && handler != null) {
			handler.removeCallbacks(timer);
			handler.postDelayed(timer, TICK);
		}
	}

	public static void onStop() {
		if (handler != null) {
			handler.removeCallbacks(timer);
		}
	}
}
