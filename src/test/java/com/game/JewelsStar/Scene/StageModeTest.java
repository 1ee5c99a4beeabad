package com.game.JewelsStar.Scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.JewelsStar.GameDriver;
import com.game.JewelsStar.Play;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCSave;
import com.game.JewelsStar.Function.CCProgressBar;
import com.game.JewelsStar.Function.CCResult;
import com.game.JewelsStar.Maze.CCJewelsMAP;
import com.game.JewelsStar.Maze.CCScrMAP;
import com.rabbit.gbd.Gbd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.game.JewelsStar")
public class StageModeTest {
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
		Play.plant(7, 0, 1, 3);
		int[] before = {Play.type(7, 4), Play.type(7, 5)};
		int score = CCGlobal.score;
		Play.swap(7, 4, 7, 5);
		assertEquals(before[0], Play.type(7, 4));
		assertEquals(before[1], Play.type(7, 5));
		assertEquals(score, CCGlobal.score);
		Play.swap(7, 3, 7, 2);
		assertTrue(CCGlobal.score >= score + 30);
		assertFalse(Play.type(7, 0) == 4 && Play.type(7, 1) == 4 && Play.type(7, 2) == 4);
	}

	@Test
	public void aClearTakesOneLayerFromItsCells() {
		Play.menu();
		Play.enter(1, 1, 1, 4);
		Play.quietBoard();
		Play.plant(4, 1, 2, 4);
		int[] layers = new int[5];
		for (int c = 1; c <= 4; c++)
			layers[c] = CCScrMAP.attrs[4][c] & 255;
		Play.swap(4, 3, 4, 4);
		for (int c = 1; c <= 3; c++)
			assertEquals(Math.max(1, layers[c] - 1), CCScrMAP.attrs[4][c] & 255);
		assertEquals(layers[4], CCScrMAP.attrs[4][4] & 255);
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
		assertTrue(CCScrMAP.IsScrIce(4, 1) && CCScrMAP.IsScrLock(8, 0));
		Play.plant(3, 0, 1, 3);
		Play.plant(7, 0, 1, 3);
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
		assertTrue(CCSave.getLastScores(1, 3) > 0);
		assertTrue(CCSave.worldOneRatings[3] >= 1);
		GameDriver.seconds(4);
		GameDriver.tap(160, 375);
		GameDriver.seconds(4);
		assertEquals(4, CCGlobal.levelIndex);
		assertEquals(6, CCGlobal.gameState);
	}

	@Test
	public void theResultGivesStarsByScoreAndKeepsTheBest() throws Exception {
		Play.menu();
		CCGlobal.currentWorld = 1;
		CCGlobal.levelIndex = 5;
		Field percent = CCProgressBar.class.getDeclaredField("percent");
		percent.setAccessible(true);
		percent.setFloat(null, 0.5f);
		CCGlobal.score = 13000;
		CCResult.Stage_Init();
		assertEquals(63000, CCSave.getLastScores(1, 5));
		assertEquals(2, CCSave.worldOneRatings[5]);
		percent.setFloat(null, 0f);
		CCGlobal.score = 100;
		CCResult.Stage_Init();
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
		assertTrue(CCSave.chkStageWillOpen(1, 2));
		assertFalse(CCSave.chkStageWillOpen(1, 3));
		CCGlobal.currentWorld = 1;
		CCSave.UpDataStageInfo(0, 100, 1);
		assertTrue(CCSave.chkStageWillOpen(1, 3));
		assertFalse(CCSave.chkStageWillOpen(1, 4));
		assertFalse(CCSave.chkStageWillOpen(4, 50));
	}

	@Test
	public void timeOverOffersNextRetryAndLeave() {
		Play.menu();
		Play.enter(1, 1, 1, 4);
		CCJewelsMAP.setIsOver(true);
		GameDriver.seconds(3);
		assertEquals(11, CCGlobal.gameState);
		assertTrue(Gbd.canvas.isSpriteDrawn(375) && Gbd.canvas.isSpriteDrawn(376) && Gbd.canvas.isSpriteDrawn(377));
		GameDriver.tap(160, 375);
		GameDriver.seconds(4);
		assertEquals(2, CCGlobal.levelIndex);
		assertEquals(6, CCGlobal.gameState);
	}

	@Test
	public void pauseResumeHelpRetryAndLeave() {
		Play.menu();
		Play.enter(1, 1, 1, 4);
		GameDriver.tap(293, 16);
		assertEquals(9, CCGlobal.gameState);
		GameDriver.back();
		assertEquals(6, CCGlobal.gameState);
		GameDriver.back();
		assertEquals(9, CCGlobal.gameState);
		GameDriver.tap(80, 375);
		GameDriver.seconds(2);
		assertEquals(11, CCGlobal.activeGameMode);
		GameDriver.tap(80, 460);
		GameDriver.seconds(3);
		assertEquals(5, CCGlobal.activeGameMode);
		assertEquals(9, CCGlobal.gameState);
		GameDriver.tap(160, 180);
		assertEquals(6, CCGlobal.gameState);
		CCGlobal.score = 500;
		GameDriver.tap(293, 16);
		GameDriver.tap(160, 245);
		assertEquals(0, CCGlobal.score);
		GameDriver.seconds(3);
		assertEquals(6, CCGlobal.gameState);
		GameDriver.tap(293, 16);
		GameDriver.tap(160, 310);
		GameDriver.seconds(2);
		assertEquals(10, CCGlobal.activeGameMode);
	}
}
