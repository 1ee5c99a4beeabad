/*
 * Exercises the ad wrappers inside a Robolectric activity. Each test builds a wrapper through
 * create, which places it on a fresh RelativeLayout root and routes both callback fields to one
 * recording proxy. The test then advances the main looper with idle and checks status strings,
 * views and the ordered heard list. Ids registered through callbackId write "id:result" into the
 * same list, so one assertion checks callback calls, answers and their relative order. Tests that
 * make requests fail set AdNetworks.failRequests, and tearDown clears it.
 */
package com.example.ad.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ad.ADManager;
import com.example.ad.AdUtil;
import com.example.ad.AdViewBase;
import com.example.ad.R;
import com.example.ad.widget.MyScrollText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adstub.AdNetworks;

/** Native banners, menus, videos and rewarded videos, and the wrapper rules. */
@RunWith(RobolectricTestRunner.class)
public class AdLibraryTest {
	private Activity activity;
	/**
	 * Rebuilt for each test; every wrapper is initialised into it, so findViewById on root reaches
	 * the ad's views.
	 */
	private RelativeLayout root;
	/** What reached the callback objects and the callback ids, in order. */
	private final List<String> heard = new ArrayList<>();
	/**
	 * Implements AdCallback by appending the name of whatever method is called; the arguments are
	 * not recorded.
	 */
	private final AdViewBase.AdCallback callback = (AdViewBase.AdCallback) Proxy.newProxyInstance(
			AdViewBase.AdCallback.class.getClassLoader(), new Class<?>[] {AdViewBase.AdCallback.class},
			(proxy, method, args) -> heard.add(method.getName()));

	@Before
	public void setUp() {
		// setup() runs create, start and resume, so the activity has a window before any ad
		// attaches to root.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		root = new RelativeLayout(activity);
		activity.setContentView(root);
	}

	@After
	public void tearDown() {
		// failRequests is static, so without this reset a failing test would make loads fail in
		// every test that runs after it.
		AdNetworks.failRequests = false;
	}

	/**
	 * Runs what is posted to the main looper within the next ms of its clock; loads and delayed
	 * steps in these tests complete only through this, for example idle(100) after onShow.
	 */
	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Every test calls this before its first load or show, so the wrapper has its activity, root
	 * and both callbacks in place.
	 */
	private <T extends AdViewBase> T create(T ad) {
		ad.init(activity, root, null, "ad");
		ad.scriptVideoCallback = callback;
		ad.adCallback = callback;
		return ad;
	}

	/**
	 * Registers the handler and passes the id through, so showVideo(callbackId(7)) both registers
	 * and hands over 7; an answer of true then appears in heard as "7:true".
	 */
	private int callbackId(int id) {
		ADManager.addLuaFunction(id, result -> heard.add(id + ":" + result));
		return id;
	}

	/**
	 * Sends only an ACTION_DOWN at (1,1) with no matching up; the tests expect the toggle to react
	 * to the down alone.
	 */
	public static void touch(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	private static boolean expanded(View v) {
		return v.findViewById(R.id.arrow_down).getVisibility() == View.VISIBLE;
	}

	@Test
	public void nativeBannerShowsAnAdWhoseTitleAndSubtitleSwitchAndWhichExpandsByTouch() {
		AdmobNativeBanner banner = create(new AdmobNativeBanner());
		banner.onShow("unit", "bottom", 3);
		idle(100);
		assertEquals("true", banner.getStatus());
		TextView title = (TextView) root.findViewById(R.id.native_ad_title);
		assertTrue(title.isShown());
		assertEquals("Sample ad", title.getText().toString());
		// After AdUtil.titleSwitchDelay more ms the title text is expected to switch to the
		// subtitle text.
		idle(AdUtil.titleSwitchDelay);
		assertEquals("A placeholder native ad", title.getText().toString());
		touch(root.findViewById(R.id.top_mask));
		assertTrue(expanded(root));
		touch(root.findViewById(R.id.top_mask));
		assertTrue(!expanded(root));
	}

	@Test
	public void nativeBannerKeepsItsExpandedStateAcrossAReload() {
		AdmobNativeBanner banner = create(new AdmobNativeBanner());
		banner.onShow("unit", "bottom", 3);
		idle(100);
		View first = banner.view;
		touch(first.findViewById(R.id.top_mask));
		// Reloads while expanded; the test expects a different view that still reports expanded,
		// so the state must be carried across to the new view.
		banner.loadAd();
		idle(100);
		assertNotSame("the next ad has the other view", first, banner.view);
		assertTrue(banner.view.isShown());
		assertTrue(expanded(banner.view));
	}

	@Test
	public void mopubNativeBannerReloadsAfterTheGivenCollapsedTicks() {
		MopubNativeBanner banner = create(new MopubNativeBanner());
		banner.onShow("unit", "bottom", 3);
		idle(100);
		View first = banner.adView;
		// With 3 passed to onShow, ticks 1 and 2 keep the same adView and tick 3 replaces it.
		for (int i = 0; i < 2; i++) {
			banner.onTimer();
			idle(100);
		}
		assertSame(first, banner.adView);
		banner.onTimer();
		idle(100);
		assertNotSame(first, banner.adView);
		// Clearing the log first means only what the old view's click logs under AdEvent is
		// checked; an empty list means the replaced ad no longer reports clicks.
		ShadowLog.clear();
		first.performClick();
		assertEquals("the replaced ad is destroyed", List.of(), ShadowLog.getLogsForTag("AdEvent"));
	}

	@Test
	public void nativeMenuLaysAnAdAtThePlaceWithAScrollingTitle() {
		ApplovinNativeMenu menu = create(new ApplovinNativeMenu());
		// The 120f offset is expected to become the container's topMargin.
		menu.onShow("unit", 120f, "top", 3);
		idle(100);
		assertEquals("true", menu.getStatus());
		assertEquals(120, ((RelativeLayout.LayoutParams) menu.container.getLayoutParams()).topMargin);
		MyScrollText title = (MyScrollText) root.findViewById(R.id.ad_title);
		assertTrue(title.isShown());
		assertTrue(title.getText().toString().startsWith("Sample ad"));
		// A TextView's marquee scrolls only while it is selected, so selection stands for the
		// marquee running.
		assertTrue("the marquee runs", title.isSelected());
	}

	@Test
	public void nativeMenuShowsTheFirstAdAtOnceAndSwapsInTheNextAfterTheSetNumberOfShows() {
		AdmobNativeMenu menu = create(new AdmobNativeMenu());
		menu.onShow("unit", 0f, "top", 2);
		idle(100);
		View first = ((ViewGroup) menu.container.getChildAt(0)).getChildAt(0);
		assertTrue(first.findViewById(R.id.ad_title).isShown());
		// The first show plus these two make three shows against a limit of 2, which puts the
		// status at overTimer; refresh then resets count to 0 and status to true.
		for (int i = 0; i < 2; i++) {
			menu.onShow("unit", 0f, "top", 2);
			idle(100);
		}
		assertEquals("overTimer", menu.getStatus());
		menu.refresh();
		idle(100);
		assertEquals("true", menu.getStatus());
		assertEquals(0, menu.count);
		menu.onShow("unit", 0f, "top", 2);
		idle(100);
		assertTrue(!first.isShown());
		// Each ad sits in its own child of container: index 0 held the first ad, index 1 holds the
		// next.
		assertTrue("the next ad's view", ((ViewGroup) menu.container.getChildAt(1)).getChildAt(0).isShown());
	}

	@Test
	public void videoIsReportedReadyAndShowVideoAnswersItsId() {
		AdmobVideo video = create(new AdmobVideo());
		video.setAdUnitId("unit");
		idle(100);
		// Setting the unit id alone starts a load; onVideoReady is the only callback heard.
		assertEquals(List.of("onVideoReady"), heard);
		video.showVideo(callbackId(7));
		idle(100);
		assertEquals(List.of("onVideoReady", "7:true"), heard);
	}

	@Test
	public void videoLoadThatTakesTooLongIsReportedFailed() {
		AdmobVideo video = create(new AdmobVideo());
		video.setAdUnitId("unit");
		// videoTimeout calls report nothing and call number videoTimeout + 1 reports
		// onVideoFailed; no idle is needed because the report comes from within onTimer.
		for (int i = 0; i < AdUtil.videoTimeout; i++) {
			video.onTimer();
		}
		assertEquals(List.of(), heard);
		video.onTimer();
		assertEquals(List.of("onVideoFailed"), heard);
	}

	@Test
	public void rewardedVideoAnswersTrueOnlyWhenWatchedToTheEnd() {
		FacebookRewardVideo video = create(new FacebookRewardVideo());
		video.setRewardAdUnitId("unit");
		idle(100);
		assertEquals("true", video.getStatus());
		video.onReward(callbackId(3));
		idle(100);
		assertEquals(List.of("onRewardVideoLoaded"), heard);
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The last child of the content frame is the shown video; clicking it ends the showing
		// before SHOW_MILLIS, so only onRewardVideoClosed follows and id 3 never gets an answer.
		content.getChildAt(content.getChildCount() - 1).performClick();	// closed early
		idle(AdNetworks.SHOW_MILLIS);
		assertEquals(List.of("onRewardVideoLoaded", "onRewardVideoClosed"), heard);
		video.setRewardAdUnitId("unit");
		idle(100);
		// Watched to the end, the answer 4:true is heard before onRewardVideoClosed.
		video.onReward(callbackId(4));
		idle(AdNetworks.SHOW_MILLIS + 100);
		assertEquals(List.of("onRewardVideoLoaded", "onRewardVideoClosed", "onRewardVideoLoaded", "4:true",
				"onRewardVideoClosed"), heard);
	}

	@Test
	public void unityAnswersTheVideoAtShowAndTheRewardedVideoAtItsEnd() {
		UnityRewardVideo video = create(new UnityRewardVideo());
		video.setAdUnitId("game");
		idle(100);
		// showVideo answers within 100 ms, while onReward below stays silent until SHOW_MILLIS
		// have passed; the idle in between lets the first showing finish.
		video.showVideo(callbackId(1));
		idle(100);
		assertTrue(heard.contains("1:true"));
		idle(AdNetworks.SHOW_MILLIS);
		heard.clear();
		video.onReward(callbackId(2));
		idle(100);
		assertEquals(List.of(), heard);
		idle(AdNetworks.SHOW_MILLIS);
		assertEquals(List.of("2:true"), heard);
	}

	@Test
	public void failedVideoLoadsAreRetriedUpToTheLimitThenReported() {
		AdNetworks.failRequests = true;
		FacebookVideo video = create(new FacebookVideo());
		video.setAdUnitId("unit");
		// Covers the first load plus maxRetryCount retries, each retryDelay apart, plus 100 ms;
		// for example a delay of 1000 and 3 retries gives 3100 ms.
		idle(video.retryDelay() * video.maxRetryCount() + 100);
		// retryCount includes the first attempt; two more delays later it is unchanged, so no
		// retry follows the failure report.
		assertEquals(video.maxRetryCount() + 1, video.retryCount);
		assertEquals(List.of("onVideoFailed"), heard);
		idle(video.retryDelay() * 2);
		assertEquals(video.maxRetryCount() + 1, video.retryCount);
	}

	@Test
	public void interstitialStopsRetryingAtTheLimitUntilItIsAskedAgain() {
		AdNetworks.failRequests = true;
		AdmobInterstitial interstitial = create(new AdmobInterstitial());
		interstitial.init("unit");
		idle(interstitial.getRetryDelay() * (interstitial.getMaxRetries() + 2));
		assertEquals("a first load and getMaxRetries() + 1 retries", interstitial.getMaxRetries() + 1, interstitial.retryCount);
		// Requests succeed again, but with no retry pending the status stays false; only the
		// getStatus call starts a new load, which the next idle completes.
		AdNetworks.failRequests = false;
		idle(interstitial.getRetryDelay() * 2);
		assertEquals("no retry is left", "false", interstitial.status);
		assertEquals("false", interstitial.getStatus());
		idle(100);
		assertEquals("asking loads it again", "true", interstitial.getStatus());
	}

	@Test
	public void applovinInterstitialIsNotReadyWhileItIsDisplayed() {
		ApplovinInterstitial interstitial = create(new ApplovinInterstitial());
		interstitial.init("unit");
		idle(100);
		assertEquals("true", interstitial.getStatus());
		// The second init on a ready interstitial is treated as showing it; it reports false while
		// displayed and true after SHOW_MILLIS.
		interstitial.init("unit");
		idle(100);
		assertEquals("false", interstitial.getStatus());
		idle(100);
		assertEquals("false", interstitial.getStatus());
		idle(AdNetworks.SHOW_MILLIS);
		assertEquals("ready again after it is hidden", "true", interstitial.getStatus());
	}

	@Test
	public void applovinInterstitialLoadsAgainAfterALoadThatThrew() {
		ApplovinInterstitial interstitial = create(new ApplovinInterstitial());
		// onDestroy clears the activity, so the loadAd below throws inside the wrapper; init must
		// still reach a ready status afterwards.
		interstitial.onDestroy();
		interstitial.loadAd();	// throws without an activity
		interstitial.activity = activity;
		interstitial.init("unit");
		idle(100);
		assertEquals("true", interstitial.getStatus());
	}
}
