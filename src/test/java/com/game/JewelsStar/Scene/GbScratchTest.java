package com.game.JewelsStar.Scene;

import com.game.JewelsStar.GameDriver;
import com.game.JewelsStar.Play;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Maze.CCJewelsMAP;
import com.game.JewelsStar.Maze.CCScrMAP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GbScratchTest {
	static void board(String t) {
		StringBuilder b = new StringBuilder("GB " + t + " state=" + CCGlobal.gameState + " score=" + CCGlobal.score + "\n");
		for (int r = 0; r < 9; r++) {
			for (int c = 0; c < 7; c++)
				b.append(String.format("%08x/%03x ", CCJewelsMAP.cellFlags[r][c], CCScrMAP.attrs[r][c]));
			b.append("\n");
		}
		System.out.println(b.toString().replace("\n", "\nGB "));
	}
	@Test
	public void explore() {
		Play.menu();
		Play.enter(1, 1, 1, 4);
		board("entered");
		Play.quietBoard();
		Play.plant(7, 0, 1, 3);
		board("quiet");
		GameDriver.tap(Play.x(4), Play.y(7));
		board("tap1");
		GameDriver.tap(Play.x(5), Play.y(7));
		board("tap2");
		GameDriver.seconds(1);
		board("after");
	}
}
