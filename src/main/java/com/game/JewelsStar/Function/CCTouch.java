package com.game.JewelsStar.Function;

/**
 * Touch and back-key buffer. The UI thread writes events (the _W methods and KeyBack); ReadTouch,
 * once per frame under the same lock, makes them this frame's snapshot, which the getters read.
 */
public class CCTouch {
	private static final int MAX = 16;
	// [0] down, [1] move, [2] up; each a pending list and this frame's list
	private static final int[][] pendX = new int[3][MAX], pendY = new int[3][MAX];
	private static final int[][] curX = new int[3][MAX], curY = new int[3][MAX];
	private static final int[] pendCount = new int[3], curCount = new int[3];
	private static boolean keyBackPending, keyBack;

	private static void add(int kind, int x, int y) {
		int n = pendCount[kind];
		// Moves overwrite the last slot, so at most one is kept per frame; downs and ups past 16
		// in a frame are dropped.
		if (kind == 1 && n > 0)
			n--;	// moves keep only the latest position
		else if (n == MAX)
			return;
		pendX[kind][n] = x;
		pendY[kind][n] = y;
		pendCount[kind] = n + 1;
	}

	public static void TouchDown_W(int x, int y) {
		add(0, x, y);
	}

	public static void TouchMove_W(int x, int y) {
		add(1, x, y);
	}

	public static void TouchUp_W(int x, int y) {
		add(2, x, y);
	}

	public static void KeyBack(boolean b) {
		// A false before the next ReadTouch cancels a back press not yet read.
		keyBackPending = b;
	}

	public static void ReadTouch() {
		for (int k = 0; k < 3; k++) {
			// Only the first count entries are copied; the slots after them still hold older
			// events.
			System.arraycopy(pendX[k], 0, curX[k], 0, pendCount[k]);
			System.arraycopy(pendY[k], 0, curY[k], 0, pendCount[k]);
			curCount[k] = pendCount[k];
			// Emptied so each event is seen in exactly one frame.
			pendCount[k] = 0;
		}
		// The back key reads true for one frame only.
		keyBack = keyBackPending;
		keyBackPending = false;
	}

	public static void InitTouch() {
		// Clears both the pending and the current lists, so touches made before this never reach a
		// frame.
		for (int k = 0; k < 3; k++)
			pendCount[k] = curCount[k] = 0;
		keyBack = keyBackPending = false;
	}

	public static boolean getKeyBack() {
		return keyBack;
	}

	public static int getTouchDownCount() {
		return curCount[0];
	}

	public static boolean chkTouchDown(int i) {
		return i < curCount[0];
	}

	public static int getTouchDown_X(int i) {
		// i must be below getTouchDownCount(); chkTouchDown tests that.
		return curX[0][i];
	}

	public static int getTouchDown_Y(int i) {
		return curY[0][i];
	}

	public static int getTouchMoveCount() {
		return curCount[1];
	}

	public static boolean chkTouchMove(int i) {
		return i < curCount[1];
	}

	public static int getTouchMove_X(int i) {
		// Only the latest move of the frame is kept, so index 0 is the one to read.
		return curX[1][i];
	}

	public static int getTouchMove_Y(int i) {
		return curY[1][i];
	}

	public static int getTouchUpCount() {
		return curCount[2];
	}

	public static boolean chkTouchUp(int i) {
		return i < curCount[2];
	}

	public static int getTouchUp_X(int i) {
		// i must be below getTouchUpCount(); chkTouchUp tests that.
		return curX[2][i];
	}

	public static int getTouchUp_Y(int i) {
		return curY[2][i];
	}
}
