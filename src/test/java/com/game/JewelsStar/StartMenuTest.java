/*
 * Checks the start and the top menu from main: the logo shown before the menu, the menu's sparkle
 * effects, the music toggle kept across a restart, the store links, taps ignored while the menu
 * slides, the back key at the top menu and in the classic submenu, and the two help pages. Tests
 * read the texture names and drawn sprites of the last frame from Gbd.canvas and the audio
 * switches from Gbd.audio; coordinates of the toggle row go through toggleY, since a banner moves
 * it.
 */
package com.game.JewelsStar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.adControler.FyAdControler;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCSave;
import com.rabbit.gbd.Gbd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start, the menu and help, from main. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.game.JewelsStar")
public class StartMenuTest {

	private static main toMenu() {
		main m = GameDriver.toMenu();
		// Every test using this starts on the loaded menu texture.
		assertEquals("menu.tex", Gbd.canvas.getTextName(0));
		return m;
	}

	/** The toggle rows move up 48 px while a banner is shown. */
	private static int toggleY(int y) {
		// Coordinates are given for the layout without a banner.
		return FyAdControler.isBannerReceived() ? y - 48 : y;
	}

	private static boolean anyDrawn(int first, int last) {
		// Both ends of the range are included.
		for (int id = first; id <= last; id++)
			if (Gbd.canvas.isSpriteDrawn(id))
				return true;
		return false;
	}

	@Test
	public void startShowsTheLogoForThreeSecondsThenTheMenu() {
		GameDriver.start();
		// Two seconds in, the logo is still up and resources are ready; three more seconds bring
		// the menu.
		GameDriver.seconds(2);
		assertEquals("logo.tex", Gbd.canvas.getTextName(0));
		assertTrue(CCGlobal.resourcesReady);
		GameDriver.seconds(3);
		assertEquals("menu.tex", Gbd.canvas.getTextName(0));
		assertTrue(Gbd.canvas.isSpriteDrawn(0));
		boolean sparkle = false;
		// Up to 60 frames for any sparkle sprite in 390 to 413 to appear.
		for (int i = 0; i < 60 && !sparkle; i++) {
			GameDriver.frames(1);
			sparkle = anyDrawn(390, 413);
		}
		assertTrue("menu sparkle effects play", sparkle);
	}

	@Test
	public void musicToggleIsHandledOnceAndKeptForTheNextStart() {
		toMenu();
		GameDriver.tap(290, toggleY(400));
		// Checked over three frames, since a tap handled twice would switch music back on.
		for (int i = 0; i < 3; i++) {
			GameDriver.frames(1);
			assertFalse(Gbd.audio.getMusicEnable());
		}
		assertTrue(Gbd.canvas.isSpriteDrawn(8));
		assertFalse(CCSave.musicOn);
		// The top menu saves on back, so the restart loads music off while sound stays on.
		GameDriver.back();
		GameDriver.seconds(2);
		GameDriver.restart();
		assertFalse(Gbd.audio.getMusicEnable());
		assertTrue(Gbd.audio.getSoundEnable());
	}

	@Test
	public void rateAndMoreGamesOpenTheStorePage() {
		toMenu();
		String page = Intent.ACTION_VIEW + " market://details?id=com.game.JewelsStar";
		// The rate button in the toggle row.
		GameDriver.tap(30, toggleY(400));
		assertEquals(page, GameDriver.nextStarted());
		// The more-games button, which opens the same page.
		GameDriver.tap(160, 420);
		GameDriver.seconds(2);
		assertEquals(page, GameDriver.nextStarted());
	}

	@Test
	public void noPressIsTakenDuringASlide() {
		toMenu();
		GameDriver.tap(160, 300);	// mine: the menu starts sliding out
		GameDriver.tap(100, 240);	// stage, while it slides past
		GameDriver.seconds(2);
		// Game type 2 is the mine's, so the second tap was ignored.
		assertEquals(2, CCGlobal.gameType);
	}

	@Test
	public void backKeyLeavesFromTheTopMenuAfterSaving() {
		main m = toMenu();
		GameDriver.back();
		GameDriver.seconds(2);
		assertTrue(m.isFinishing());
		// Leaving writes the save file.
		assertTrue(m.getFileStreamPath("JewelsStar.ini").exists());
	}

	@Test
	public void backKeyInTheClassicSubMenuReturnsToTheTopMenu() {
		main m = toMenu();
		// With a continue stage saved, the classic button opens its submenu instead of a run.
		CCSave.classicContinueStage = 2;
		GameDriver.tap(160, 360);
		GameDriver.seconds(2);
		assertTrue(Gbd.canvas.isSpriteDrawn(656));
		assertFalse(Gbd.canvas.isSpriteDrawn(0));
		GameDriver.back();
		GameDriver.seconds(2);
		assertTrue(Gbd.canvas.isSpriteDrawn(0));
		assertFalse(Gbd.canvas.isSpriteDrawn(656));
		// Back in the submenu returns to the top menu without finishing main.
		assertFalse(m.isFinishing());
	}

	@Test
	public void helpShowsTwoPagesADragTurnsThePageAndBackReturns() {
		toMenu();
		GameDriver.tap(30, toggleY(450));
		GameDriver.seconds(2);
		assertEquals("help_arcade.tex", Gbd.canvas.getTextName(0));
		assertEquals("help_mineral.tex", Gbd.canvas.getTextName(1));
		assertTrue(anyDrawn(368, 370));		// arrow to the second page
		// A leftward drag turns to the second page.
		GameDriver.drag(250, 250, 50, 250);
		GameDriver.seconds(1);
		assertTrue(anyDrawn(365, 367));		// arrow back to the first page
		assertFalse(anyDrawn(368, 370));
		GameDriver.back();
		GameDriver.seconds(2);
		assertEquals("menu.tex", Gbd.canvas.getTextName(0));
	}
}
