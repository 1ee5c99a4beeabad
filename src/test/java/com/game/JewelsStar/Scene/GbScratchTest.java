package com.game.JewelsStar.Scene;

import com.game.JewelsStar.GameDriver;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Function.CCPUB;
import com.game.JewelsStar.Maze.CCJewelsMAP;
import com.rabbit.gbd.Gbd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GbScratchTest {
	static void p(String s) { System.out.println(s + " mode=" + CCGlobal.gameMode + " active=" + CCGlobal.activeGameMode + " state=" + CCGlobal.gameState + " type=" + CCGlobal.gameType + " world=" + CCGlobal.currentWorld + " lvl=" + CCGlobal.levelIndex); }
	@Test
	public void explore() {
		GameDriver.start();
		GameDriver.seconds(5); p("menu");
		GameDriver.tap(160, 240); GameDriver.seconds(2); p("afterStage");
		GameDriver.tap(160, 165); GameDriver.seconds(2); p("afterWorld1");
		GameDriver.tap(160, 287); GameDriver.seconds(2); p("row3");
		GameDriver.tap(160, 171); GameDriver.seconds(2); p("row1");
		GameDriver.seconds(2); p("play");
	}
}
