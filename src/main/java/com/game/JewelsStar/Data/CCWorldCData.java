package com.game.JewelsStar.Data;

/** World 3 stage layouts, [stage][9 rows][7 cols], built as CCWorldAData.make describes. */
public class CCWorldCData {
	/**
	 * 100 stages, the same three layouts in turn as world 1.
	 */
	public static int[][][] levels = CCWorldAData.make(100);
}
