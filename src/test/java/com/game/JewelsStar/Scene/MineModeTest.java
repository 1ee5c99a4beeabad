package com.game.JewelsStar.Scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.JewelsStar.GameDriver;
import com.game.JewelsStar.Play;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCSave;
import com.game.JewelsStar.Maze.CCJewelsMAP;
import com.game.JewelsStar.Maze.CCMineMAP;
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
public class MineModeTest {
	private static void enterMine() {
		Play.menu();
		// Marked as seen, so entering goes straight to play without the help page.
		CCGlobal.mineHelpShown = true;
		Play.enter(2, 0, 0, 6);
	}

	private static int[][] blocks() throws Exception {
		// The array is the board's own, so writes to it change the board at once.
		Field f = CCMineMAP.class.getDeclaredField("cellData");
		f.setAccessible(true);
		return (int[][]) f.get(null);
	}

	/** Empties the blocks above the given row, so none is left to fall into the band. */
	private static void clearRows(int[][] cells, int end) {
		for (int r = 0; r < end; r++)
			for (int c = 0; c < 7; c++)
				cells[r][c] = 0;
	}

	/** Runs the game until a pull has banked this depth, for at most 20 s (the pull's start varies). */
	private static void pullTo(int depth) {
		// 40 steps of half a second, which is 20 s at most.
		for (int i = 0; i < 40 && CCGlobal.minePulledDepth < depth; i++)
			GameDriver.seconds(0.5);
	}

	@Test
	public void theMineButtonShowsHelpFirstThenAFourteenRowBoardOfBlocks() throws Exception {
		CCGlobal.mineHelpShown = false;		// the first visit in this process; statics outlive a test
		Play.menu();
		GameDriver.tap(160, 300);
		GameDriver.seconds(2);
		assertTrue(Gbd.canvas.isSpriteDrawn(372));
		// Slot 1 is the mineral page.
		assertEquals("help opens on the whole mineral page", 0, Play.pageX(1));
		GameDriver.tap(80, 460);
		GameDriver.seconds(5);
		assertEquals(7, CCGlobal.activeGameMode);
		assertEquals(6, CCGlobal.gameState);
		assertEquals(14, CCJewelsMAP.rows);
		assertFalse(CCMineMAP.IsMapNULL(13, 0));
		assertTrue(Gbd.canvas.isSpriteDrawn(280));
	}

	@Test
	public void timeOverShowsTheResultAndSavesTheBestAndASecondRunStartsFromZero() {
		enterMine();
		CCGlobal.score = 900;
		CCGlobal.minePulledDepth = 40;
		ShadowSystemClock.advanceBy(Duration.ofSeconds(125));	// the next frame comes 5 s after the 120 s limit
		GameDriver.seconds(3);
		assertEquals(10, CCGlobal.gameState);
		assertTrue(Gbd.canvas.isSpriteDrawn(388));
		// UpDataMineInfo keeps the best score under mineBestScore and the best depth under mineBestDepth.
		assertEquals(900, CCSave.mineBestScore);
		assertEquals(40, CCSave.mineBestDepth);
		// Retry must start from score 0 and depth 0.
		GameDriver.tap(240, 380);
		GameDriver.seconds(1);
		assertEquals(0, CCGlobal.score);
		assertEquals(0, CCMineMAP.getMineDepth());
		CCGlobal.score = 100;
		// A lower second run must leave the saved bests at 900 and 40.
		CCJewelsMAP.setIsOver(true);
		GameDriver.seconds(3);
		assertEquals(10, CCGlobal.gameState);
		assertEquals(900, CCSave.mineBestScore);
		assertEquals(40, CCSave.mineBestDepth);
	}

	@Test
	public void aClearBesideABlockTakesALayerAndAFreedPrizeScoresAtTheTop() throws Exception {
		enterMine();
		Play.quietBoard();
		int[][] cells = blocks();
		// No prize anywhere but at (6, 4): no block above row 6 and three plain layers along it.
		clearRows(cells, 6);
		for (int c = 0; c < 7; c++)
			cells[6][c] = 3;
		// (6, 0) has two layers, so the clear above it leaves one.
		cells[6][0] = 2;
		// The prize at (6, 4) sits over one layer, so the clear above it empties the cell.
		cells[6][4] = 0x101;
		int score = CCGlobal.score;
		CCJewelsMAP.setJewelsClear(5, 0);
		CCJewelsMAP.setJewelsClear(5, 4);
		assertEquals(1, cells[6][0]);
		assertTrue(CCMineMAP.IsMapNULL(6, 4));
		// The freed prize scores only on reaching the top, two seconds later.
		assertEquals(score, CCGlobal.score);
		GameDriver.seconds(2);
		assertEquals(score + CCMineMAP.scoreSteps[0], CCGlobal.score);
	}

	@Test
	public void anEmptiedBandPullsTheBoardUpTwoOrFourRowsAndAddsDepth() throws Exception {
		enterMine();
		Play.quietBoard();
		int[][] cells = blocks();
		// Empty rows 0 to 7 give a pull to depth 20. Emptying rows 0 to 9 then takes it to 60.
		clearRows(cells, 8);
		pullTo(20);
		assertEquals(20, CCMineMAP.getMineDepth());
		clearRows(cells, 10);
		pullTo(60);
		assertEquals(60, CCMineMAP.getMineDepth());
	}
}
