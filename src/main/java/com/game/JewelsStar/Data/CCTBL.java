package com.game.JewelsStar.Data;

/**
 * Sprite-id tables. Digit tables are indexed by the digit; bar tables are rows of {spriteId, step},
 * largest step first, ending with a 65535 row (read by CCPUB.ShowBar_H).
 */
public class CCTBL {
	/* 0-9, A-F, minus */
	public static final int[] numberSprites = {230, 231, 232, 233, 234, 235, 236, 237, 238, 239, 240, 241, 242, 243, 244, 245, 246};
	public static final int[] digitSprites = {247, 248, 249, 250, 251, 252, 253, 254, 255, 256};
	public static final int[] timeNumSprites = {452, 453, 454, 455, 456, 457, 458, 459, 460, 461};
	public static final int[] bannerNumSprites = {462, 463, 464, 465, 466, 467, 468, 469, 470, 471};
	public static final int[] timerDigits = {586, 587, 588, 589, 590, 591, 592, 593, 594, 595};
	public static final int[] resultNumbers = {596, 597, 598, 599, 600, 601, 602, 603, 604, 605};
	public static final int[] depthNumbers = {606, 607, 608, 609, 610, 611, 612, 613, 614, 615};
	public static final int[] scoreNumbers = {616, 617, 618, 619, 620, 621, 622, 623, 624, 625};
	public static final int[] rankNumbers = {626, 627, 628, 629, 630, 631, 632, 633, 634, 635};
	public static final int[] scoreNumSprites = {636, 637, 638, 639, 640, 641, 642, 643, 644, 645};

	/* Stage and classic progress bar: 8-px caps and a middle of up to 219 px */
	public static final int[][] progressBarLeft = {{257, 8}, {258, 4}, {259, 2}, {260, 1}, {65535, 0}};
	/**
	 * Steps run 128 down to 1, so any middle up to 255 is one set of pieces, e.g. 219 = 128 + 64 +
	 * 16 + 8 + 2 + 1.
	 */
	public static final int[][] progressBarMid = {{261, 128}, {263, 64}, {264, 32}, {265, 16}, {266, 8}, {269, 4}, {270, 2}, {271, 1}, {65535, 0}};
	public static final int[][] progressBarRight = {{272, 8}, {273, 4}, {274, 2}, {275, 1}, {65535, 0}};

	/* Mine timer bar: 10-px caps and a middle of up to 207 px */
	public static final int[][] timerBarLeft = {{276, 8}, {277, 4}, {278, 2}, {279, 1}, {65535, 0}};
	/**
	 * Steps run 128 down to 1, e.g. 207 = 128 + 64 + 8 + 4 + 2 + 1.
	 */
	public static final int[][] timerBarMid = {{280, 128}, {281, 64}, {282, 32}, {283, 16}, {284, 8}, {285, 4}, {286, 2}, {287, 1}, {65535, 0}};
	public static final int[][] timerBarRight = {{288, 8}, {289, 4}, {290, 2}, {291, 1}, {65535, 0}};
}
