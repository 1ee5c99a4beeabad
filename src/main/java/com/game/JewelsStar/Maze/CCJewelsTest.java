package com.game.JewelsStar.Maze;

/** Forced jewel types for a test board; none are forced, so new jewels are random. */
public class CCJewelsTest {
	public static void InitJewelsTest() {
	}

	/** Returns the type to place at (row, col), or -1 when it is not forced. */
	public static int MakeJewelsTest(int row, int col) {
		// Always -1, so every jewel on the board is random.
		return -1;
	}
}
