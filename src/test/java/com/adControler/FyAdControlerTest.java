/*
 * Robolectric tests that drive the real game activity through GameDriver and Play, with ad
 * requests answered by AdNetworks, whose failRequests flag makes them fail. A full-screen ad is
 * found as the topmost child of the content view that holds a shown TextView reading AD; its
 * background colour tells which network's ad it is. The retry interval and the failure flag are
 * static, so tearDown restores them.
 */
package com.adControler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ad.AdUtil;
import com.example.ad.AdViewBase;
import com.example.ad.R;
import com.game.JewelsStar.GameDriver;
import com.game.JewelsStar.Play;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.main;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import java.util.List;

import adstub.AdNetworks;

/** The bottom banner and the interstitial, from main through FyAdControler. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.game.JewelsStar")
public class FyAdControlerTest {
	/**
	 * The background colour expected for the AdMob full-screen ad, compared against fullScreenAd's
	 * result.
	 */
	private static final int ADMOB = Color.rgb(30, 120, 50);

	@After
	public void tearDown() {
		// Both statics keep their values between tests in the same JVM, so the defaults are put
		// back here.
		AdNetworks.failRequests = false;
		AdUtil.bannerRetryInterval = 30;
	}

	/**
	 * Depth-first search for a shown view of the given type. Children are visited from last to
	 * first, so the view drawn on top wins.
	 */
	private static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v) && v.isShown()) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The colour of the full-screen ad shown over the activity, or 0 for none. */
	private static int fullScreenAd(main m) {
		ViewGroup content = (ViewGroup) m.findViewById(android.R.id.content);
		View top = content.getChildAt(content.getChildCount() - 1);
		// When the top child is the game's own layout, no ad covers it.
		TextView ad = top == m.getLayout() ? null : find(top, TextView.class);
		// Only a TextView whose text is exactly AD counts, and its ColorDrawable background
		// supplies the colour. Anything else returns 0.
		return ad != null && "AD".contentEquals(ad.getText()) ? ((ColorDrawable) ad.getBackground()).getColor() : 0;
	}

	/** The colour of the first full-screen ad shown within s seconds, or 0 for none. */
	private static int adWithin(main m, double s) {
		// Polls in 0.1 s steps and returns on the first step an ad is seen. For example, s = 15
		// gives up to 150 steps.
		for (int i = 0; i < s * 10; i++) {
			GameDriver.seconds(0.1);
			if (fullScreenAd(m) != 0) {
				return fullScreenAd(m);
			}
		}
		return 0;
	}

	@Test
	public void bannerIsShownAtTheBottomOfTheGameScreen() {
		main m = GameDriver.toMenu();
		assertTrue(FyAdControler.isBannerReceived());
		AdView banner = find(m.getLayout(), AdView.class);
		assertTrue("the first banner in ad_banners is shown", banner != null);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ((View) banner.getParent()).getLayoutParams();
		// RelativeLayout stores a set rule as a nonzero value, so this checks that the banner's
		// container is aligned to the parent's bottom.
		assertNotEquals(0, lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
	}

	@Test
	public void failedBannerLoadIsLoadedAgainOnTheTimer() {
		// A 3 s interval keeps the wait after the failure short: 3 s plus 2 s of slack.
		AdUtil.bannerRetryInterval = 3;
		AdNetworks.failRequests = true;
		GameDriver.toMenu();
		assertFalse(FyAdControler.isBannerReceived());
		AdNetworks.failRequests = false;
		GameDriver.seconds(AdUtil.bannerRetryInterval + 2);
		assertTrue(FyAdControler.isBannerReceived());
	}

	@Test
	public void restartSetsTheAdsUpAgain() {
		GameDriver.toMenu();
		GameDriver.restart();
		assertFalse("the new activity's banners load anew", FyAdControler.isBannerReceived());
		GameDriver.seconds(5);
		assertTrue(FyAdControler.isBannerReceived());
	}

	/** Runs frames until the stage result is up (game state 10), for at most 10 s. */
	private static void toResult() {
		// Stops at state 10 or after 625 frames. If the result never came, the assert below fails.
		for (int i = 0; i < 625 && CCGlobal.gameState != 10; i++) {
			GameDriver.frames(1);
		}
		assertEquals(10, CCGlobal.gameState);
		GameDriver.frames(2);
	}

	@Test
	public void anInterstitialFollowsEveryStageResult() {
		Play.menu();
		main m = GameDriver.activity();
		CCGlobal.adCounter = 0;		// a new process's count; statics outlive a test
		Play.enter(1, 1, 3, 4);
		assertTrue(Play.starToBottom());
		toResult();
		assertEquals("the first of ad_interstitials at once on the first result", ADMOB, fullScreenAd(m));
		GameDriver.seconds(15);
		GameDriver.tap(80, 430);	// retry, once the result menu is in
		GameDriver.seconds(4);
		assertEquals(6, CCGlobal.gameState);
		assertTrue(Play.starToBottom());
		toResult();
		// The first result shows the interstitial at once. The second shows it only after the
		// result menu has slid in, while the game stays on state 10.
		assertEquals("none at once on the second result", 0, fullScreenAd(m));
		assertEquals("one once its result menu is in", ADMOB, adWithin(m, 15));
		assertEquals(10, CCGlobal.gameState);
	}

	@Test
	public void interstitialShowsTheFirstReadyOneInOrder() {
		main m = GameDriver.start();
		GameDriver.seconds(1);
		FyAdControler.showInterstitialAd();
		GameDriver.frames(2);
		assertEquals(ADMOB, fullScreenAd(m));
		// Its reload after the close fails, so the next ready one in the order is shown.
		AdNetworks.failRequests = true;
		// Waits out the ad's display time plus 0.5 s, so the first ad closes and its reload runs
		// while requests still fail. Requests are allowed again only after this.
		GameDriver.seconds(AdNetworks.SHOW_MILLIS / 1000.0 + 0.5);
		AdNetworks.failRequests = false;
		FyAdControler.showInterstitialAd();
		GameDriver.frames(2);
		ViewGroup content = (ViewGroup) m.findViewById(android.R.id.content);
		content.getChildAt(content.getChildCount() - 1).performClick();	// a click names the wrapper shown
		List<LogItem> events = ShadowLog.getLogsForTag("AdEvent");
		// The expected wrapper name is the first space-separated word of the second
		// ad_interstitials entry, logged with the a1 prefix.
		String next = m.getResources().getStringArray(R.array.ad_interstitials)[1].split(" ")[0];
		assertEquals("the next item of ad_interstitials", "a1 " + next, events.get(events.size() - 1).msg);
		// Waiting one retry delay, with requests succeeding again, lets the first wrapper reload
		// so it wins the next show.
		GameDriver.seconds(new AdViewBase().getRetryDelay() / 1000.0);
		FyAdControler.showInterstitialAd();
		GameDriver.frames(2);
		assertEquals("the first is ready again after its retry", ADMOB, fullScreenAd(m));
	}
}
