package com.game.JewelsStar.Function;

/**
 * The stage time-over screen (game state 11): next (17), retry (102) and leave (6), slid up over
 * the dimmed board like the result menu.
 */
public class CCOver {
	private static int menuY;

	public static void Init() {
		// Starts 100 px below its place and slides up to 0.
		menuY = 100;
	}

	public static void Main() {
		CCPUB.setPauseSCR();
		menuY += CCPUB.getOffset(menuY, 0, CCPUB.getDeltaTime_H(8));
		// Buttons take touches only once the menu has fully arrived.
		boolean ready = menuY == 0;
		CCBTN.BTNFun(17, 375, 23, 160, menuY + 375, 6, ready);
		CCBTN.BTNFun(102, 376, 23, 80, menuY + 430, 6, ready);
		CCBTN.BTNFun(6, 377, 23, 240, menuY + 430, 6, ready);
	}
}
