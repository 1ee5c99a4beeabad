package com.game.JewelsStar.Data;

/** World 4 stage layouts, [stage][9 rows][7 cols], built as CCWorldAData.make describes. */
public class CCWorldDData {
	/**
	 * Only 51 stages, so valid stage indices here are 0 to 50.
	 */
	public static int[][][] levels = CCWorldAData.make(51);
}
