package com.game.JewelsStar.Function;

import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCTBL;
import com.game.JewelsStar.Maze.CCMineMAP;
import com.rabbit.gbd.Gbd;

/**
 * The play HUD: the run's score, counted up towards CCGlobal.score at the spot mine prizes fly to
 * (120, 22), and in mine mode the depth.
 */
public class CCInfo {
	private static int shownScore;

	public static void Main() {
		// A new run starts again from 0.
		if (shownScore > CCGlobal.score) {
			// Drops the shown score at once rather than counting down.
			shownScore = CCGlobal.score;
		}
		shownScore += CCPUB.getCountSpeed(shownScore, CCGlobal.score);
		// Keeps an overshooting count step from showing more than the score.
		if (shownScore > CCGlobal.score) {
			shownScore = CCGlobal.score;
		}
		CCPUB.ShowNum(shownScore, 120, 22, 16, 1, 5, CCTBL.scoreNumbers, 3);
		if (CCGlobal.gameType == 2) {
			int end = CCPUB.ShowNum(CCMineMAP.getMineDepth(), 220, 22, 12, 1, 5, CCTBL.depthNumbers, 3);
			// The depth sprite sits 14 px right of the x that ShowNum returned for the depth
			// number.
			Gbd.canvas.writeSprite(647, end + 14, 22, 3);
		}
	}

	/** Ends the count at once when the result opens, so the HUD shows the final score. */
	public static void CountScoreB() {
		// Skips the rest of the count-up.
		shownScore = CCGlobal.score;
	}
}
