/*
 * Each section builds a wrapper in one shared root through create, which empties the root first,
 * so the lookups in title and expanded see only the current ad. The idle calls from AdLibraryTest
 * let time pass between steps so that posted work and network answers run. All output goes to
 * standard out.
 */
package com.example.ad;

import static com.example.ad.ad.AdLibraryTest.idle;
import static com.example.ad.ad.AdLibraryTest.touch;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ad.ad.AdmobNativeBanner;
import com.example.ad.ad.AdmobNativeMenu;
import com.example.ad.ad.AdmobRewardVideo;
import com.example.ad.ad.AdmobVideo;
import com.example.ad.ad.ApplovinNativeMenu;
import com.example.ad.ad.FacebookNativeBanner;
import com.example.ad.ad.FacebookNativeMenu;
import com.example.ad.ad.FacebookRewardVideo;
import com.example.ad.ad.FacebookVideo;
import com.example.ad.ad.MopubNativeBanner;
import com.example.ad.ad.MopubNativeMenu;
import com.example.ad.ad.UnityRewardVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

import adstub.AdNetworks;

/**
 * The ad library as a script host uses it, on the ad stand-ins: it creates each native banner,
 * native menu, video and rewarded video wrapper, calls the public AdViewBase API, ticks onTimer and
 * prints what comes back. Not part of the test run: mvn -B -q test -Dtest=AdLibraryExample
 * -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AdLibraryExample {
	private Activity activity;
	private RelativeLayout root;
	private int nextId = 1;

	/**
	 * A dynamic proxy implements every AdCallback method by printing the method name and its first
	 * argument and returning null. Each call must therefore pass at least one argument.
	 */
	static final AdViewBase.AdCallback CALLBACK = (AdViewBase.AdCallback) Proxy.newProxyInstance(
			AdViewBase.AdCallback.class.getClassLoader(), new Class<?>[] {AdViewBase.AdCallback.class},
			(proxy, method, args) -> {
				System.out.println("    callback " + method.getName() + "(" + args[0] + ")");
				return null;
			});

	/**
	 * One tick is an onTimer call followed by idle(10), so work posted by the tick runs before the
	 * next one.
	 */
	private void ticks(AdViewBase ad, int n) {
		for (int i = 0; i < n; i++) {
			ad.onTimer();
			idle(10);
		}
	}

	private String title() {
		View title = root.findViewById(R.id.native_ad_title);
		// Uses the title text when that view is shown. Otherwise it falls back to the body text,
		// and to - when there is no body view.
		return title instanceof TextView && title.isShown() ? ((TextView) title).getText().toString()
				: root.findViewById(R.id.native_ad_body) == null ? "-" : ((TextView) root.findViewById(R.id.native_ad_body)).getText().toString();
	}

	private String expanded() {
		View arrow = root.findViewById(R.id.arrow_down);
		// A banner counts as expanded only when arrow_down exists and is VISIBLE.
		return arrow != null && arrow.getVisibility() == View.VISIBLE ? "expanded" : "collapsed";
	}

	private AdViewBase create(AdViewBase ad) {
		root.removeAllViews();
		// The wrapper's simple class name is passed as the fourth init argument.
		ad.init(activity, root, null, ad.getClass().getSimpleName());
		// Both script-facing callbacks go to the printing proxy, so every result the wrapper
		// reports is printed.
		ad.scriptVideoCallback = CALLBACK;
		ad.adCallback = CALLBACK;
		System.out.println(ad.adName + ":");
		return ad;
	}

	private int callbackId() {
		int id = nextId++;
		// Each video call gets a fresh id, starting at 1 and rising by one. Its answer is
		// registered with ADManager and printed when it comes.
		ADManager.addLuaFunction(id, result -> System.out.println("    answer to callback " + id + ": " + result));
		return id;
	}

	private void nativeBanner(AdViewBase banner) {
		create(banner).onShow("native-banner-unit", "bottom", 3);
		idle(100);
		System.out.println("  onShow -> getStatus " + banner.getStatus() + ", title '" + title() + "', " + expanded());
		// Waits AdUtil.titleSwitchDelay and then one tick before printing the title again, so any
		// change of title shows in the later line.
		idle(AdUtil.titleSwitchDelay);
		ticks(banner, 1);
		System.out.println("  later  -> title '" + title() + "'");
		// Each touch on top_mask is followed by a print of the expanded state, so the two lines
		// show what each touch did.
		touch(root.findViewById(R.id.top_mask));
		System.out.println("  touch  -> " + expanded());
		touch(root.findViewById(R.id.top_mask));
		System.out.println("  touch  -> " + expanded());
		// Three ticks follow the collapse, and then the status is printed as the result of the
		// reload.
		ticks(banner, 3);
		idle(100);
		System.out.println("  3 ticks collapsed -> reloaded, getStatus " + banner.getStatus());
		banner.refresh();
		idle(100);
		banner.onDestroy();
	}

	private void nativeMenu(AdViewBase menu) {
		create(menu);
		// Show, print and refresh run three times on the same wrapper, so repeated onShow calls on
		// one instance are exercised.
		for (int show = 1; show <= 3; show++) {
			menu.onShow("native-menu-unit", 120f, "top", 2);
			idle(100);
			View title = root.findViewById(R.id.ad_title);
			System.out.println("  onShow " + show + " -> getStatus " + menu.getStatus() + ", title '"
					+ (title == null ? "-" : ((TextView) title).getText()) + "'");
			menu.refresh();
			idle(100);
		}
		menu.onDestroy();
	}

	@Test
	public void run() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		root = new RelativeLayout(activity);
		activity.setContentView(root);

		System.out.println("== native banners");
		nativeBanner(new AdmobNativeBanner());
		nativeBanner(new MopubNativeBanner());
		nativeBanner(new FacebookNativeBanner());

		System.out.println("== native menus");
		nativeMenu(new AdmobNativeMenu());
		nativeMenu(new MopubNativeMenu());
		nativeMenu(new FacebookNativeMenu());
		nativeMenu(new ApplovinNativeMenu());

		System.out.println("== videos");
		for (AdViewBase video : new AdViewBase[] {new AdmobVideo(), new FacebookVideo(), new UnityRewardVideo()}) {
			create(video);
			// UnityRewardVideo also has its own listener field, which is set to the same printing
			// proxy.
			if (video instanceof UnityRewardVideo) {
				((UnityRewardVideo) video).listener = CALLBACK;
			}
			video.setAdUnitId("video-unit");
			idle(100);
			System.out.println("  setAdUnitId -> getStatus " + video.getStatus() + "; showVideo:");
			video.showVideo(callbackId());
			// Waits for the ad's display time plus 100 so the video finishes and its answer prints
			// before the next wrapper starts.
			idle(AdNetworks.SHOW_MILLIS + 100);
		}

		System.out.println("== rewarded videos");
		for (AdViewBase video : new AdViewBase[] {new AdmobRewardVideo(), new FacebookRewardVideo(), new UnityRewardVideo()}) {
			create(video);
			if (video instanceof UnityRewardVideo) {
				((UnityRewardVideo) video).listener = CALLBACK;
			}
			video.setRewardAdUnitId("rewarded-unit");
			idle(100);
			System.out.println("  setRewardAdUnitId -> getStatus " + video.getStatus() + "; onReward:");
			video.onReward(callbackId());
			idle(AdNetworks.SHOW_MILLIS + 100);
		}

		System.out.println("== a failed load (AdNetworks.failRequests)");
		AdNetworks.failRequests = true;
		AdViewBase video = create(new FacebookVideo());
		video.setAdUnitId("video-unit");
		idle(100);
		System.out.println("  setAdUnitId -> getStatus " + video.getStatus() + "; retries:");
		// With every request failing, the wait lasts retryDelay times (maxRetryCount + 2), past
		// all the retries. For instance, a delay of 1000 with 3 retries waits 5000.
		idle(video.retryDelay() * (video.maxRetryCount() + 2));
		System.out.println("  showVideo:");
		video.showVideo(callbackId());
		idle(100);
		// The flag is cleared so that the next section, and other tests in the same JVM, load
		// normally.
		AdNetworks.failRequests = false;

		System.out.println("== a load that takes longer than AdUtil.videoTimeout ticks");
		AdViewBase admob = create(new AdmobVideo());
		admob.setAdUnitId("video-unit");
		System.out.println("  " + (AdUtil.videoTimeout + 1) + " ticks before the network answers:");
		// i runs from 0 to videoTimeout inclusive, which is videoTimeout + 1 ticks and matches the
		// printed count. No idle runs in between, so the network has not yet answered.
		for (int i = 0; i <= AdUtil.videoTimeout; i++) {
			admob.onTimer();
		}
		System.out.println("  the late answer:");
		// Only this idle lets the network's answer arrive, after the timeout ticks have already
		// run.
		idle(100);
	}
}
