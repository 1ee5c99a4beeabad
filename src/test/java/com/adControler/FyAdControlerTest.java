package com.adControler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ad.AdUtil;
import com.example.ad.AdViewBase;
import com.game.JewelsStar.GameDriver;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Function.CCResult;
import com.game.JewelsStar.main;
import com.google.android.gms.ads.AdView;
import com.rabbit.gbd.Gbd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import adstub.AdNetworks;

/** Issue 8: the bottom banner and the interstitial, from main through FyAdControler. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.game.JewelsStar.Scene")
public class FyAdControlerTest {
	private static final int ADMOB = Color.rgb(30, 120, 50);

	@After
	public void tearDown() {
		AdNetworks.failRequests = false;
		AdUtil.bannerRetryInterval = 30;
	}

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
		TextView ad = top == m.getLayout() ? null : find(top, TextView.class);
		return ad != null && "AD".contentEquals(ad.getText()) ? ((ColorDrawable) ad.getBackground()).getColor() : 0;
	}

	/** Runs main until its menu, which asks for the banner each frame; the logo stays 3 s of wall-clock time. */
	private static void toMenu() {
		long end = System.currentTimeMillis() + 20000;
		while (!"menu.tex".equals(Gbd.canvas.getTextName(0)) && System.currentTimeMillis() < end) {
			GameDriver.seconds(0.1);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		GameDriver.frames(2);
	}

	@Test
	public void bannerIsShownAtTheBottomOfTheGameScreen() {
		main m = GameDriver.start();
		toMenu();
		assertTrue(FyAdControler.isBannerReceived());
		AdView banner = find(m.getLayout(), AdView.class);
		assertTrue("the first banner in ad_banners is shown", banner != null);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ((View) banner.getParent()).getLayoutParams();
		assertNotEquals(0, lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
	}

	@Test
	public void failedBannerLoadIsLoadedAgainOnTheTimer() {
		AdUtil.bannerRetryInterval = 3;
		AdNetworks.failRequests = true;
		GameDriver.start();
		toMenu();
		assertFalse(FyAdControler.isBannerReceived());
		AdNetworks.failRequests = false;
		GameDriver.seconds(AdUtil.bannerRetryInterval + 2);
		assertTrue(FyAdControler.isBannerReceived());
	}

	@Test
	public void restartSetsTheAdsUpAgain() {
		GameDriver.start();
		toMenu();
		GameDriver.restart();
		assertFalse("the new activity's banners load anew", FyAdControler.isBannerReceived());
		toMenu();
		assertTrue(FyAdControler.isBannerReceived());
	}

	@Test
	public void stageResultShowsAnInterstitialAtOnceOnEverySecondVisit() {
		main m = GameDriver.start();
		GameDriver.seconds(1);
		CCGlobal.adCounter = 0;
		CCResult.Stage_Init();
		GameDriver.frames(2);
		assertEquals("the first of ad_interstitials", ADMOB, fullScreenAd(m));
		GameDriver.seconds(AdNetworks.SHOW_MILLIS / 1000.0 + 0.5);
		assertEquals(0, fullScreenAd(m));
		CCResult.Stage_Init();
		GameDriver.frames(2);
		assertEquals("this visit's ad waits for the result menu", 0, fullScreenAd(m));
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
		GameDriver.seconds(AdNetworks.SHOW_MILLIS / 1000.0 + 0.5);
		AdNetworks.failRequests = false;
		FyAdControler.showInterstitialAd();
		GameDriver.frames(2);
		int second = fullScreenAd(m);
		assertTrue(second != 0 && second != ADMOB);
		GameDriver.seconds(AdNetworks.SHOW_MILLIS / 1000.0 + AdViewBase.RETRY_DELAY / 1000.0);
		FyAdControler.showInterstitialAd();
		GameDriver.frames(2);
		assertEquals("the first is ready again after its retry", ADMOB, fullScreenAd(m));
	}

	@Test
	public void moreGamesOpensThisAppsStorePage() {
		main m = GameDriver.start();
		CCUtils.moreGames();
		Intent intent = Shadows.shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=" + m.getPackageName(), intent.getDataString());
	}
}
