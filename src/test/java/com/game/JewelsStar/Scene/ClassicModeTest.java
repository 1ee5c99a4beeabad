/*
 * Drives classic mode, game type 3 in scene 8, from the menu button and through the Play helpers:
 * a new run and a continued one, a run ending when the board has no move, a full progress bar
 * starting the next stage, pausing into help and back with the score kept, and the sixteen-entry
 * high-score table.
 */
package com.game.JewelsStar.Scene;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.JewelsStar.CCGameRenderer;
import com.game.JewelsStar.GameDriver;
import com.game.JewelsStar.Play;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCSave;
import com.game.JewelsStar.Maze.CCJewelsMAP;
import com.rabbit.gbd.Gbd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.game.JewelsStar")
public class ClassicModeTest {
	@Test
	public void theClassicButtonStartsARunOnANineBySevenBoard() {
		Play.menu();
		// The classic button; with no continue stage saved it starts a run at once.
		GameDriver.tap(160, 360);
		GameDriver.seconds(5);
		assertEquals(8, CCGlobal.activeGameMode);
		assertEquals(3, CCGlobal.gameType);
		assertEquals(6, CCGlobal.gameState);
		assertEquals(9, CCJewelsMAP.rows);
		assertTrue(Gbd.canvas.isSpriteDrawn(659));
	}

	@Test
	public void withNoMoveLeftTheRunEndsAndItsScoreEntersTheTable() {
		Play.menu();
		// The same game type, world, stage and scene the classic button selects.
		Play.enter(3, 0, 0, 8);
		CCGlobal.score = 4321;
		// With no line and no move the run ends by itself within the wait, and its score is
		// entered.
		Play.quietBoard();
		GameDriver.seconds(8);
		assertEquals(10, CCGlobal.gameState);
		assertEquals(4321, CCSave.classicScores[0]);
		assertTrue(Gbd.canvas.isSpriteDrawn(671));
	}

	@Test
	public void continueStartsFromTheSavedStage() {
		Play.menu();
		CCSave.classicContinueStage = 2;
		// With a continue stage saved, the classic button opens a submenu first; the second tap,
		// 35 px higher, picks continue.
		GameDriver.tap(160, 360);
		GameDriver.seconds(2);
		GameDriver.tap(160, 325);
		GameDriver.seconds(5);
		assertEquals(8, CCGlobal.activeGameMode);
		assertEquals(2, CCGlobal.levelIndex);
		assertEquals(6, CCGlobal.gameState);
	}

	@Test
	public void clearedPointsFillTheBarAndAFullBarStartsTheNextStage() {
		Play.menu();
		Play.enter(3, 0, 0, 8);
		int score = CCGlobal.score;
		// A cleared jewel worth the whole first target of 5000 points.
		CCGameRenderer.messageManager.postMessage(40, 51, 5000, 0, 160, 240);
		GameDriver.seconds(5);
		assertEquals(1, CCGlobal.levelIndex);
		// At least, since other clears on the board may add points.
		assertTrue(CCGlobal.score >= score + 5000);
		assertEquals(6, CCGlobal.gameState);
	}

	@Test
	public void helpFromThePausedRunReturnsToThatRun() {
		Play.menu();
		Play.enter(3, 0, 0, 8);
		CCGlobal.score = 777;
		// The pause button, then help in the pause menu; the tap at (80, 460) leaves help.
		GameDriver.tap(293, 16);
		GameDriver.tap(80, 360);
		GameDriver.seconds(2);
		assertEquals(11, CCGlobal.activeGameMode);
		GameDriver.tap(80, 460);
		GameDriver.seconds(3);
		assertEquals(3, CCGlobal.gameType);
		assertEquals(9, CCGlobal.gameState);
		assertEquals(777, CCGlobal.score);
		// The resume button of the pause menu.
		GameDriver.tap(160, 220);
		assertEquals(6, CCGlobal.gameState);
	}

	@Test
	public void theHighScoreTableKeepsTheSixteenBestHighestFirst() {
		Arrays.fill(CCSave.classicScores, 0);
		// For s from 1 to 16, s * 7 % 17 takes each value 1 to 16 once, so the table gets 10 to
		// 160 in mixed order; 500 then pushes 10 out, and 5 is below the last entry of 20.
		for (int s = 1; s <= 16; s++)
			CCSave.UpDataClassicInfo(s * 7 % 17 * 10);
		CCSave.UpDataClassicInfo(500);
		CCSave.UpDataClassicInfo(5);		// below the whole table: no place
		assertArrayEquals(new int[] {500, 160, 150, 140, 130, 120, 110, 100, 90, 80, 70, 60, 50, 40, 30, 20},
				CCSave.classicScores);
	}
}
