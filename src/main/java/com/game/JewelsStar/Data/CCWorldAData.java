package com.game.JewelsStar.Data;

/** World 1 stage layouts, [stage][9 rows][7 cols]; see make. */
public class CCWorldAData {
	/**
	 * Stage index is 0 to 99; the layout is picked by index % 3.
	 */
	public static int[][][] levels = make(100);

	/**
	 * Builds count stages from three layouts in turn. Cell codes: 0 hole, 1 plain, 2-4 layers,
	 * 0x100 lock and 0x400 ice (on one layer). Stage 0, 3, 6 ... are all plain; 1, 4, 7 ... have
	 * holes in the corners and layers rising to 4 in the centre; 2, 5, 8 ... have ice across the
	 * middle row and locks along the bottom row.
	 */
	static int[][][] make(int count) {
		int[][][] data = new int[count][9][7];
		for (int i = 0; i < count; i++) {
			for (int row = 0; row < 9; row++) {
				for (int col = 0; col < 7; col++) {
					int cell = 1;
					if (i % 3 == 1) {
						boolean corner = (row == 0 || row == 8) && (col == 0 || col == 6);
						// Layers drop by one per step of distance from the centre (4, 3), counting
						// the larger of the row and column gaps, and never go below 1: (4, 3) is
						// 4, (3, 2) is 3, (2, 3) is 2, (4, 0) is 1.
						cell = corner ? 0 : Math.max(1, 4 - Math.max(Math.abs(row - 4), Math.abs(col - 3)));
					} else if (i % 3 == 2) {
						if (row == 4 && col % 2 == 1) {
							// Ice on a plain cell in row 4, columns 1, 3 and 5.
							cell = 0x401;
						}
						if (row == 8 && col % 2 == 0) {
							// Lock on a plain cell in row 8, columns 0, 2, 4 and 6; it never meets
							// the ice row.
							cell = 0x101;
						}
					}
					data[i][row][col] = cell;
				}
			}
		}
		return data;
	}
}
