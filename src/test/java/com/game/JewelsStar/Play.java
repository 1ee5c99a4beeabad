package com.game.JewelsStar;

import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Function.CCPUB;
import com.game.JewelsStar.Maze.CCJewelsMAP;
import com.game.JewelsStar.Maze.CCJewelsShow;
import com.rabbit.gbd.Gbd;

import java.lang.reflect.Field;

/** Helpers for the play-mode tests: entering a mode from the menu and setting the board. */
public final class Play {
	private Play() {
	}

	/** Starts main, runs it until the menu and seeds the random source. */
	public static void menu() {
		GameDriver.toMenu();
		// Seeded after the menu is up, so whatever start-up draws from the source doesn't shift
		// the sequence each test sees.
		CCGlobal.random.setSeed(7);
	}

	/** Asks for a run scene as the menu does (game type, world, stage), and waits until play. */
	public static void enter(int type, int world, int level, int scene) {
		CCGlobal.gameType = type;
		CCGlobal.currentWorld = world;
		CCGlobal.levelIndex = level;
		CCPUB.setGameMode(scene);
		// Five seconds of game time for the mode change to settle into play.
		GameDriver.seconds(5);
	}

	/** Gives every jewel of the settled board a type from a pattern with no line and no move. */
	public static void quietBoard() {
		for (int r = 0; r < CCJewelsMAP.rows; r++)
			for (int c = 0; c < CCJewelsMAP.cols; c++)
				if (CCJewelsMAP.cellFlags[r][c] != 0) {
					// Both rows and columns step the type by one, so no two neighbours in a row or
					// column match. Row 0 reads 1,2,3,1,2,3,1 and row 1 reads 2,3,1,2,3,1,2.
					CCJewelsMAP.cellFlags[r][c] = ((c + r % 3) % 3 + 1) | 512;
					CCJewelsShow.MakeShowJewels(r, c);
				}
		// A hint found on the old board would stop the search for a move.
		CCJewelsMAP.InitHint();
	}

	/** Puts type-4 jewels at these columns of a row. */
	public static void plant(int row, int... cols) {
		for (int c : cols) {
			CCJewelsMAP.setCellType(4, row, c);
			CCJewelsShow.MakeShowJewels(row, c);
		}
	}

	/** Taps one jewel, then its neighbour, and lets the swap run. */
	public static void swap(int r1, int c1, int r2, int c2) {
		GameDriver.tap(CCJewelsMAP.getCell_CenterX(c1), CCJewelsMAP.getCell_CenterY(r1));
		GameDriver.tap(CCJewelsMAP.getCell_CenterX(c2), CCJewelsMAP.getCell_CenterY(r2));
		GameDriver.seconds(1);
	}

	/**
	 * Waits for the star of an all-open stage board and swaps it into the bottom row, unless it has
	 * fallen there alone; false if neither came.
	 */
	public static boolean starToBottom() {
		// At most 20 polls half a second apart, so 10 s of game time in all.
		for (int i = 0; i < 20; i++) {
			GameDriver.seconds(0.5);
			if (CCJewelsMAP.isPass)
				return true;
			for (int r = 0; r < 9; r++)
				for (int c = 0; c < 7; c++)
					if (type(r, c) == 9 && CCJewelsMAP.getCellCtrl(r, c) == 512) {
						// Row 8 is the bottom row of the nine-row board.
						CCJewelsMAP.SwapCell(r, c, 8, c);
						return true;
					}
		}
		return false;
	}

	public static int type(int row, int col) {
		return CCJewelsMAP.getCellType(row, col);
	}

	/** The x at which the engine draws the left edge of a help page (slot 0 arcade, 1 mineral). */
	public static int pageX(int slot) throws ReflectiveOperationException {
		// getDeclaredField finds the field only on the canvas's own class, not on a superclass.
		Field x = Gbd.canvas.getClass().getDeclaredField("textX");
		x.setAccessible(true);
		return ((int[]) x.get(Gbd.canvas))[slot];
	}
}
