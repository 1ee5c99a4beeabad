package com.game.JewelsStar.Function;

import com.game.JewelsStar.CCGameRenderer;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Event.CCNodeObj;

/**
 * Runs the messages of the frame. Each message id starts one CCNodeEff effect type, spawned at
 * (x, y) with p1 as its index and p2 as its extra value; 55 refills the board (state 2).
 */
public class CCMSG {
	// Effect type for message ids 44 to 69; 0 where no effect belongs (48 is unused, 55 is a state).
	private static final int[] effectTypes = {1, 2, 3, 4, 0, 6, 7, 8, 9, 10, 13, 0, 14, 15, 16, 17, 18, 19, 20,
			22, 23, 24, 25, 26, 27, 21};

	public static void MsgLoop() {
		int[] msg;
		while ((msg = CCGameRenderer.messageManager.getMessage()) != null) {
			// Slot 0 of a message is not passed on; slots 1 to 5 are id, p1, p2, x, y.
			RunMsg(msg[1], msg[2], msg[3], msg[4], msg[5]);
		}
	}

	private static void RunMsg(int id, int p1, int p2, int x, int y) {
		switch (id) {
		case 51:
			// Cleared jewels score here in stage and classic (and fill the classic bar); a mine
			// prize scores when its piece reaches the top.
			if (CCGlobal.gameType != 2) {
				CCGlobal.score += p1;
				// Only outside mine mode; the effect below still spawns in every mode.
				CCProgressBar.MakeScoreStar(x, y, p1);
			}
			break;
		case 52:
			// The star arrives as (col, row) in the x, y slots; it flies in from the screen centre.
			p1 = x;
			p2 = y;
			x = 160;
			y = 240;
			break;
		case 54:
		case 65:
		case 66:
		case 67:
			x = 160;
			y = 240;
			break;
		case 55:
			// Returns before the spawn, so 55 starts no effect.
			CCPUB.setGameState(2);
			return;
		case 61:
		case 62:
		case 69:
			// Banners slide in from the left edge.
			x = 0;
			y = 240;
			break;
		}
		// Ids outside 44 to 69 fall outside effectTypes and throw; 51 starts type 8, 52 type 9, 69
		// type 21.
		CCNodeObj.nodeLists[0].spawn(effectTypes[id - 44], x, y, p1, p2);
	}
}
