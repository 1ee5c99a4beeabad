/*
 * Drives stage mode, game type 1 in scene 4: world select and level lists with totals and locks
 * taken from the save, the store pages behind the list icons, swaps and clears on the board with
 * bombs, layers, ice and locks, the star that passes a stage, the result with its stars, best
 * scores and rating prompt, time over, and the pause menu. Tests seed CCSave or CCGlobal, enter
 * through Play, then check statics, private fields read by reflection and the sprites of the last
 * frame.
 */
package com.game.JewelsStar.Scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.game.JewelsStar.CCGameRenderer;
import com.game.JewelsStar.GameDriver;
import com.game.JewelsStar.Play;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCSave;
import com.game.JewelsStar.Function.CCProgressBar;
import com.game.JewelsStar.Function.CCResult;
import com.game.JewelsStar.Maze.CCJewelsMAP;
import com.game.JewelsStar.Maze.CCJewelsShow;
import com.game.JewelsStar.Maze.CCScrMAP;
import com.rabbit.gbd.Gbd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.game.JewelsStar")
public class StageModeTest {
	/**
	 * Prefix of the string nextStarted returns for a store page; each test appends the package's
	 * last part.
	 */
	private static final String STORE = Intent.ACTION_VIEW + " market://details?id=com.game.";

	/** Asserts that the first draw of sprite id in the last frame is at (x, y). */
	private static void drawnAt(int id, int x, int y) {
		// findSprite gives the first draw's position or null; the position is compared exactly.
		float[] s = Gbd.canvas.findSprite(id);
		assertTrue("sprite " + id, s != null && s[0] == x && s[1] == y);
	}

	@Test
	public void worldSelectShowsStarTotalsAndLocksFromTheSave() {
		Play.menu();
		// 160 stars in world 1 open world 2; 200 played stages show world 4.
		for (int i = 0; i < 80; i++)
			CCSave.worldOneRatings[i] = 2;
		// 100 played stages in each of worlds 1 and 2 give the 200.
		CCSave.worldOnePlayedStage = 100;
		CCSave.worldTwoPlayedStage = 100;
		GameDriver.tap(160, 240);
		GameDriver.seconds(2);
		// World 1 reads "160/297": digits 498 '1', 503 '6', 499 '2', 506 '9', 504 '7', slash 507.
		drawnAt(498, 170, 185);
		drawnAt(503, 182, 185);
		drawnAt(507, 204, 185);
		drawnAt(499, 215, 185);
		drawnAt(506, 227, 185);
		drawnAt(504, 239, 185);
		// The first lock drawn is world 3's; world 4 reads "/150" (231 '1', 235 '5').
		drawnAt(494, 100, 445);
		drawnAt(677, 70, 483);
		drawnAt(231, 80, 483);
		drawnAt(235, 90, 483);
		// A tap on world 3's locked row leaves world select open.
		GameDriver.tap(160, 445);
		GameDriver.seconds(2);
		assertEquals(13, CCGlobal.activeGameMode);
		GameDriver.tap(160, 305);
		GameDriver.seconds(2);
		assertEquals(10, CCGlobal.activeGameMode);
		assertEquals(2, CCGlobal.currentWorld);
	}

	@Test
	public void crossPromotionIconsOpenTheirStorePagesAndBackReturnsToTheMenu() throws Exception {
		Play.menu();
		GameDriver.tap(160, 240);
		GameDriver.seconds(2);
		// Scrolls the list up so the icons come into view.
		GameDriver.drag(160, 500, 160, 100);
		GameDriver.seconds(1);
		float[] icon = Gbd.canvas.findSprite(514);		// drawn 50 px right of icon 15
		GameDriver.tap((int) icon[0] - 50, (int) icon[1]);
		assertEquals(STORE + "DragonGem", GameDriver.nextStarted());
		boolean sent = false;
		// Polls up to 5 s for the report sent with the first icon's tap.
		for (int i = 0; i < 50 && !sent; i++, Thread.sleep(100))
			sent = localserver.StatsServer.requests().stream().anyMatch(r -> r.contains("/w/BasCount/cust2?"));
		assertTrue("DragonGem_Ad report", sent);
		icon = Gbd.canvas.findSprite(515);
		GameDriver.tap((int) icon[0] - 50, (int) icon[1]);
		assertEquals(STORE + "JewelsLegend", GameDriver.nextStarted());
		GameDriver.back();
		GameDriver.seconds(2);
		assertEquals(3, CCGlobal.activeGameMode);
	}

	@Test
	public void worldSelectAndLevelListOpenOnlyAnOpenStage() {
		Play.menu();
		GameDriver.tap(160, 240);
		GameDriver.seconds(2);
		assertEquals(13, CCGlobal.activeGameMode);
		GameDriver.tap(160, 165);
		GameDriver.seconds(2);
		assertEquals(10, CCGlobal.activeGameMode);
		assertEquals(1, CCGlobal.currentWorld);
		// A fresh save keeps stage 3 closed (four stages without a score).
		GameDriver.tap(160, 287);
		GameDriver.seconds(2);
		assertEquals(10, CCGlobal.activeGameMode);
		// Stage 1 opens and runs.
		GameDriver.tap(160, 171);
		GameDriver.seconds(4);
		assertEquals(4, CCGlobal.activeGameMode);
		assertEquals(1, CCGlobal.levelIndex);
		assertEquals(6, CCGlobal.gameState);
		assertTrue(Gbd.canvas.isSpriteDrawn(CCScrMAP.spriteFrames[CCScrMAP.frames[0][3]]));
	}

	@Test
	public void aSwapThatMakesALineClearsAndScoresAndOneThatDoesNotSwapsBack() {
		Play.menu();
		Play.enter(1, 1, 1, 4);
		Play.quietBoard();
		// A picked jewel that is cleared before the second tap takes no part in a swap.
		GameDriver.tap(CCJewelsMAP.getCell_CenterX(4), CCJewelsMAP.getCell_CenterY(2));
		CCJewelsMAP.setJewelsClear(2, 4);
		GameDriver.tap(CCJewelsMAP.getCell_CenterX(5), CCJewelsMAP.getCell_CenterY(2));
		assertEquals(512, CCJewelsMAP.getCellCtrl(2, 5));
		GameDriver.seconds(1);
		// Row 7 has r % 3 = 1, so quietBoard gave column 4 type 3 and column 5 type 1; swapping
		// them makes no line, so both return and the score stays.
		Play.plant(7, 0, 1, 3);
		int[] before = {Play.type(7, 4), Play.type(7, 5)};
		int score = CCGlobal.score;
		Play.swap(7, 4, 7, 5);
		assertEquals(before[0], Play.type(7, 4));
		assertEquals(before[1], Play.type(7, 5));
		assertEquals(score, CCGlobal.score);
		// Moving column 3's type 4 to column 2 makes a line of type 4 at columns 0 to 2, worth at
		// least 30 points.
		Play.swap(7, 3, 7, 2);
		assertTrue(CCGlobal.score >= score + 30);
		assertFalse(Play.type(7, 0) == 4 && Play.type(7, 1) == 4 && Play.type(7, 2) == 4);
	}

	@Test
	public void aClearedJewelShowsItsClearFramesOnceThenNothing() {
		Play.menu();
		Play.enter(1, 1, 1, 4);
		Play.quietBoard();
		int[] clear = CCJewelsShow.showFrameTable[Play.type(4, 3) - 1][3];
		CCJewelsMAP.setJewelsClear(4, 3);
		boolean last = false;
		// Runs up to 60 frames, until clear[11] has been drawn and then is drawn no more.
		for (int i = 0; i < 60 && !(last && !Gbd.canvas.isSpriteDrawn(clear[11])); i++) {
			GameDriver.frames(1);
			last |= Gbd.canvas.isSpriteDrawn(clear[11]);
		}
		assertTrue(last);
		assertFalse("its first frame once more", Gbd.canvas.isSpriteDrawn(clear[2]));
	}

	@Test
	public void aBombMadeByASwapInALaterRunOfFourStillGivesThatRunItsBomb() {
		Play.menu();
		Play.enter(1, 1, 1, 4);
		Play.quietBoard();
		// Swapping type 4 down into (7, 1) makes a run of four at columns 0 to 3, whose bomb lands
		// on the swapped cell.
		Play.plant(7, 0, 2, 3);
		Play.plant(6, 1);
		Play.swap(6, 1, 7, 1);
		assertEquals(0x10000, CCJewelsMAP.getCellProp(7, 1));
		// This run of four forms without a swap.
		Play.plant(7, 0, 2, 3);
		GameDriver.frames(2);
		assertEquals("the run's right end", 0x10000, CCJewelsMAP.getCellProp(7, 3));
	}

	@Test
	public void aClearTakesOneLayerFromItsCells() {
		Play.menu();
		Play.enter(1, 1, 1, 4);
		Play.quietBoard();
		// Swapping (4, 3) and (4, 4) puts type 4 at columns 1 to 3; column 4 gets column 3's old
		// type and no line.
		Play.plant(4, 1, 2, 4);
		int[] layers = new int[5];
		for (int c = 1; c <= 4; c++)
			layers[c] = CCScrMAP.attrs[4][c] & 255;
		Play.swap(4, 3, 4, 4);
		for (int c = 1; c <= 3; c++)
			assertEquals(Math.max(1, layers[c] - 1), CCScrMAP.attrs[4][c] & 255);
		assertEquals(layers[4], CCScrMAP.attrs[4][4] & 255);
		// With two or more layers at column 3, the loss of one there is visible.
		assertTrue(layers[3] >= 2);
	}

	@Test
	public void aClearFreesTheIceAndLocksNextToItOnly() {
		Play.menu();
		Play.enter(1, 1, 2, 4);
		Play.quietBoard();
		// The stage's data again, as the opening clears may have freed some cells.
		CCScrMAP.InitSCRMap();
		CCScrMAP.InitScrAttr();
		GameDriver.seconds(1);
		// Precondition: stage 2 has ice at (4, 1) and a lock at (8, 0).
		assertTrue(CCScrMAP.IsScrIce(4, 1) && CCScrMAP.IsScrLock(8, 0));
		Play.plant(3, 0, 1, 3);
		Play.plant(7, 0, 1, 3);
		// Each swap makes a line at columns 0 to 2 of its row; (4, 1) and (8, 0) and (8, 2) touch
		// those lines, (4, 3) and (8, 4) do not.
		Play.swap(3, 3, 3, 2);
		Play.swap(7, 3, 7, 2);
		GameDriver.seconds(1);
		assertFalse(CCScrMAP.IsScrIce(4, 1));
		assertTrue(CCScrMAP.IsScrIce(4, 3));
		assertFalse(CCScrMAP.IsScrLock(8, 0) || CCScrMAP.IsScrLock(8, 2));
		assertTrue(CCScrMAP.IsScrLock(8, 4));
		// An iced jewel can't be picked, so a tap on it and then its neighbour swaps nothing.
		int iced = Play.type(4, 5);
		Play.swap(4, 5, 4, 6);
		assertEquals(iced, Play.type(4, 5));
	}

	@Test
	public void theStarReachingTheBottomPassesTheStageAndNextOpensTheFollowingOne() {
		Play.menu();
		Play.enter(1, 1, 3, 4);
		assertTrue("the star appears on an all-open board", Play.starToBottom());
		GameDriver.seconds(6);
		assertEquals(10, CCGlobal.gameState);
		// The pass stores a score and at least one star for stage 3.
		assertTrue(CCSave.getLastScores(1, 3) > 0);
		assertTrue(CCSave.worldOneRatings[3] >= 1);
		GameDriver.seconds(4);
		// The next button of the result.
		GameDriver.tap(160, 375);
		GameDriver.seconds(4);
		assertEquals(4, CCGlobal.levelIndex);
		assertEquals(6, CCGlobal.gameState);
	}

	/** The star comes to rest at the bottom, as CCJewelsMAP has it. */
	private static void starIn() {
		CCJewelsMAP.setIsPass(true);
		CCGameRenderer.messageManager.postMessage(40, 53, 0, 0, 160, 400);
	}

	@Test
	public void theResultPausesAfterCountingAndTheLastStageOfAWorldIsPlayedBeforeWorldSelect() throws Exception {
		Play.menu();
		Play.enter(1, 4, 49, 4);		// world 4 has 51 stages
		starIn();
		// The result's private state, polled until it reaches 2.
		Field state = CCResult.class.getDeclaredField("state");
		state.setAccessible(true);
		for (int i = 0; i < 100 && state.getInt(null) != 2; i++)
			GameDriver.seconds(0.1);
		GameDriver.seconds(1.2);		// 64 ticks before the count
		GameDriver.tap(160, 240);		// a touch counts the totals at once
		GameDriver.seconds(0.5);
		assertEquals("48 ticks after the count", 2, state.getInt(null));
		GameDriver.seconds(5);
		// From the second-last stage of world 4, next opens its last stage, 50.
		GameDriver.tap(160, 375);
		GameDriver.seconds(4);
		assertEquals(50, CCGlobal.levelIndex);
		assertEquals(6, CCGlobal.gameState);
		starIn();
		GameDriver.seconds(14);
		// Next after a world's last stage goes to world select.
		GameDriver.tap(160, 375);
		GameDriver.seconds(3);
		assertEquals(13, CCGlobal.activeGameMode);
	}

	/** Plays world 1's all-open stage 3 until its star has reached the bottom (it may fall there alone). */
	private static void passStage() {
		Play.enter(1, 1, 3, 4);
		Play.starToBottom();
		GameDriver.seconds(6);
	}

	@Test
	public void afterThirtyMinutesAPassedStageAsksForARatingAndRateIsKept() {
		Play.menu();
		// Moves the clock past the 30 minutes after which a passed stage asks for a rating.
		ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
		passStage();
		assertEquals(13, CCGlobal.gameState);
		assertTrue(Gbd.canvas.isSpriteDrawn(485));
		// The rate button: it opens the store page and returns to the result.
		GameDriver.tap(64, 298);
		assertEquals(STORE + "JewelsStar", GameDriver.nextStarted());
		assertEquals(10, CCGlobal.gameState);
		// Kept in the save: after a new start and 30 more minutes, a passed stage shows the result.
		GameDriver.restart();
		GameDriver.seconds(5);
		// The rate flag is read back from the save, so the second pass shows the result without
		// the prompt.
		assertEquals(1, CCSave.rateFlag);
		ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
		passStage();
		assertEquals(10, CCGlobal.gameState);
	}

	@Test
	public void theResultGivesStarsByScoreAndKeepsTheBest() throws Exception {
		Play.menu();
		CCGlobal.currentWorld = 1;
		CCGlobal.levelIndex = 5;
		Field percent = CCProgressBar.class.getDeclaredField("percent");
		percent.setAccessible(true);
		// CCProgressBar's private percent; Stage_Init reads it together with CCGlobal.score.
		percent.setFloat(null, 0.5f);
		CCGlobal.score = 13000;
		CCResult.Stage_Init();
		// At percent 0.5 a score of 13000 is stored as 63000, while at percent 0 a score of 100
		// stays 100, so half a bar adds 50000 here.
		assertEquals(63000, CCSave.getLastScores(1, 5));
		assertEquals(2, CCSave.worldOneRatings[5]);
		percent.setFloat(null, 0f);
		CCGlobal.score = 100;
		CCResult.Stage_Init();
		// A worse run replaces the last score only; the best score and stars stay.
		assertEquals(100, CCSave.getLastScores(1, 5));
		assertEquals(63000, CCSave.worldOneBestScores[5]);
		assertEquals(2, CCSave.worldOneRatings[5]);
		CCGlobal.score = 500000;
		CCResult.Stage_Init();
		assertEquals(3, CCSave.worldOneRatings[5]);
	}

	@Test
	public void aStageOpensOnlyWithAtMostThreeUnplayedUpToIt() {
		Play.menu();
		// In a fresh save stages 0 to 2 are three unplayed stages, so stage 2 opens; stage 3 would
		// be a fourth.
		assertTrue(CCSave.chkStageWillOpen(1, 2));
		assertFalse(CCSave.chkStageWillOpen(1, 3));
		CCGlobal.currentWorld = 1;
		// Records stage 0 of world 1 as played, so stage 3 now has three unplayed stages up to it
		// and stage 4 four.
		CCSave.UpDataStageInfo(0, 100, 1);
		assertTrue(CCSave.chkStageWillOpen(1, 3));
		assertFalse(CCSave.chkStageWillOpen(1, 4));
		assertFalse(CCSave.chkStageWillOpen(4, 50));
	}

	@Test
	public void timeOverOffersNextRetryAndLeave() {
		Play.menu();
		Play.enter(1, 1, 1, 4);
		GameDriver.seconds(290);
		assertEquals("time is left", 6, CCGlobal.gameState);
		GameDriver.seconds(12);		// stage 1 of world 1 has 299.2 s
		// Past 299.2 s time is over: next, retry and leave are drawn.
		assertEquals(11, CCGlobal.gameState);
		assertTrue(Gbd.canvas.isSpriteDrawn(375) && Gbd.canvas.isSpriteDrawn(376) && Gbd.canvas.isSpriteDrawn(377));
		// Next opens the following stage, 2.
		GameDriver.tap(160, 375);
		GameDriver.seconds(4);
		assertEquals(2, CCGlobal.levelIndex);
		assertEquals(6, CCGlobal.gameState);
	}

	@Test
	public void pauseResumeHelpRetryAndLeave() throws Exception {
		Play.menu();
		Play.enter(1, 1, 1, 4);
		GameDriver.tap(293, 16);
		assertEquals(9, CCGlobal.gameState);
		// The back key toggles between pause and play.
		GameDriver.back();
		assertEquals(6, CCGlobal.gameState);
		GameDriver.back();
		assertEquals(9, CCGlobal.gameState);
		GameDriver.tap(80, 375);
		GameDriver.seconds(2);
		assertEquals(11, CCGlobal.activeGameMode);
		assertEquals("help opens on the whole arcade page", 0, Play.pageX(0));
		// Leaving help returns to the paused run.
		GameDriver.tap(80, 460);
		GameDriver.seconds(3);
		assertEquals(5, CCGlobal.activeGameMode);
		assertEquals(9, CCGlobal.gameState);
		GameDriver.tap(160, 180);
		assertEquals(6, CCGlobal.gameState);
		CCGlobal.score = 500;
		GameDriver.tap(293, 16);
		// Retry resets the score and starts the stage again.
		GameDriver.tap(160, 245);
		assertEquals(0, CCGlobal.score);
		GameDriver.seconds(3);
		assertEquals(6, CCGlobal.gameState);
		GameDriver.tap(293, 16);
		// Leave goes to the level list.
		GameDriver.tap(160, 310);
		GameDriver.seconds(2);
		assertEquals(10, CCGlobal.activeGameMode);
	}
}
