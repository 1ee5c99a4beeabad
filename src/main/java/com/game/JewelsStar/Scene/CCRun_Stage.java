/*
 * Drives the stage game mode as a per-frame state machine keyed on CCGlobal.gameState, with the
 * same frame order, touch locking, back-key mapping and fade-then-switch scene change as the mine
 * mode. On entry it picks a background texture from the current world and level. Each new board
 * loads the saved best score for its level. Button handling also covers a next-level advance
 * clamped to the last level and a finish check that changes mode after the world's final index.
 */
package com.game.JewelsStar.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar.CCGameRenderer;
import com.game.JewelsStar.CCObject;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCSave;
import com.game.JewelsStar.Event.CCNodeObj;
import com.game.JewelsStar.Function.CCAd;
import com.game.JewelsStar.Function.CCBTN;
import com.game.JewelsStar.Function.CCInfo;
import com.game.JewelsStar.Function.CCMSG;
import com.game.JewelsStar.Function.CCMedia;
import com.game.JewelsStar.Function.CCOver;
import com.game.JewelsStar.Function.CCPUB;
import com.game.JewelsStar.Function.CCProgressBar;
import com.game.JewelsStar.Function.CCRate;
import com.game.JewelsStar.Function.CCResult;
import com.game.JewelsStar.Function.CCTouch;
import com.game.JewelsStar.Maze.CCJewelsMAP;
import com.game.JewelsStar.Maze.CCScrMAP;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.utils.CCTimer;

public class CCRun_Stage implements CCObject {

	@Override
	public void onUpdate(float deltaTime) {
		runFrame();
	}

	/**
	 * Help is shown on every entry with levelIndex 0, since no flag records that it was seen. In
	 * that case the method returns false and the scene is not entered here.
	 */
	public boolean startScene() {
		CCGlobal.activeGameMode = CCGlobal.gameMode;
		CCGlobal.pauseRequested = false;
		CCGlobal.resumeRequested = false;
		CCPUB.setGameState(1);
		CCTouch.InitTouch();
		CCNodeObj.InitNode();
		if (CCGlobal.levelIndex != 0) {
			enterScene();
			return true;
		}
		// first level: show the help scene before playing
		CCHelp.setEnterMode(4, 1);
		CCGameRenderer.mainScene.switchScene(11);
		return false;
	}

	public void restartScene() {
		CCGlobal.activeGameMode = CCGlobal.gameMode;
		CCGlobal.pauseRequested = false;
		CCGlobal.resumeRequested = false;
		CCTouch.InitTouch();
		enterScene();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			CCTouch.KeyBack(true);
			return true;
		default:
			return false;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			int x = ((int) ev.getX());
			int y = ((int) ev.getY());
			// Uses the same lock as ReadTouch in runFrame.
			synchronized (this) {
				CCTouch.TouchDown_W(x, y);
			}
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			int x = ((int) ev.getX());
			int y = ((int) ev.getY());
			synchronized (this) {
				CCTouch.TouchMove_W(x, y);
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			int x = ((int) ev.getX());
			int y = ((int) ev.getY());
			synchronized (this) {
				CCTouch.TouchUp_W(x, y);
			}
		}
		return false;
	}

	private void resetRunState() {
		CCGlobal.score = 0;
		CCGlobal.roundCombo = 0;
		CCGlobal.roundBonus = 0;
		// Reads the best score of the level about to be played, so any levelIndex change must
		// happen before state 1 runs.
		CCGlobal.bestScore = CCSave.getBestScores(CCGlobal.levelIndex);
	}

	private void checkSceneChange() {
		if (CCGlobal.activeGameMode == CCGlobal.gameMode) {
			return;
		}
		// The fade-out starts once, marked by fadeState 2. The switch waits until fadeOutDone is
		// set, so the check repeats each frame.
		if (CCGlobal.fadeState != 2) {
			fadeOutScene();
		}
		if (CCGlobal.fadeOutDone) {
			CCGameRenderer.mainScene.switchScene(CCGlobal.gameMode);
		}
	}

	private void enterScene() {
		// the background changes every 25 levels
		int bgIndex = (CCGlobal.levelIndex / 25) % 4;
		switch (CCGlobal.currentWorld) {
		case 1: {
			Gbd.canvas.loadText(GAME_SCENE_NAME[0][bgIndex], 0, 0);
			break;
		}
		case 2: {
			Gbd.canvas.loadText(GAME_SCENE_NAME[1][bgIndex], 0, 0);
			break;
		}
		case 3: {
			Gbd.canvas.loadText(GAME_SCENE_NAME[2][bgIndex], 0, 0);
			break;
		}
		// World 4 ignores the level and always loads one fixed texture. A world outside 1 to 4
		// loads nothing and only fades in.
		case 4: {
			Gbd.canvas.loadText(GAME_SCENE_NAME[2][2], 0, 0);
			break;
		}
		}
		Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
		CCGlobal.fadeState = 1;
	}

	private void fadeOutScene() {
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);
		CCGlobal.fadeState = 2;
	}

	private void runFrame() {
		synchronized (this) {
			CCTouch.ReadTouch();
		}
		CCPUB.RunTime();
		switch (CCGlobal.gameState) {
		case 1: {
			CCNodeObj.InitNode();
			resetRunState();
			CCJewelsMAP.Init();
			CCProgressBar.InitTime();
			// New boards wait in state 5 with the timer paused; the map is stepped only in state
			// 6.
			CCPUB.setGameState(5);
			break;
		}
		case 2: {
			CCNodeObj.InitNode();
			CCJewelsMAP.InitMapAgain();
			CCPUB.setGameState(6);
			break;
		}
		case 5: {
			CCProgressBar.setTimePause();
			break;
		}
		case 6: {
			CCJewelsMAP.Main();
			CCScrMAP.Main();
			break;
		}
		case 9: {
			CCProgressBar.setTimePause();
			// Code that reads CCTimer's delta sees no elapsed time while paused.
			CCTimer.setDeltaTime(0.0f);
			CCPUB.setPauseSCR();
			break;
		}
		case 10: {
			CCResult.Main();
			break;
		}
		case 11: {
			CCOver.Main();
			break;
		}
		case 13: {
			CCRate.RateFun();
			break;
		}
		}

		// These drawing and service calls run in every state, after the state step.
		CCScrMAP.ShowSCRMap();
		CCInfo.Main();
		CCProgressBar.Main();
		layoutButtons();
		handleButtonAction();
		CCAd.Ad();
		CCMedia.MediaContrl();
		CCPUB.SceneDashCtrl();
		CCPUB.showPauseSCR();
		CCNodeObj.ExecNode();
		CCMSG.MsgLoop();
		handleKeyBack();
		clearFlags();
		onFrameEnd();
		checkSceneChange();
	}

	private void onFrameEnd() {}

	private void clearFlags() {
		// A pause request takes effect only in state 6. The flags are cleared every frame, so a
		// request made elsewhere is dropped.
		if (CCGlobal.pauseRequested
				&& CCGlobal.gameState == 6) {
			CCPUB.setGameState(9);
		}
		CCGlobal.pauseRequested = false;
		CCGlobal.resumeRequested = false;
	}

	private void handleKeyBack() {
		if (!CCTouch.getKeyBack()) {
			return;
		}
		// The back key presses the current state's button. Button 6 here switches to mode 10, not
		// mode 3 as in the mine mode.
		switch (CCGlobal.gameState) {
		case 6: {
			CCBTN.ExecBTN(100);
			break;
		}
		case 9: {
			CCBTN.ExecBTN(101);
			break;
		}
		case 10: {
			CCBTN.ExecBTN(6);
			break;
		}
		case 11: {
			CCBTN.ExecBTN(6);
			break;
		}
		case 13: {
			CCBTN.ExecBTN(202);
			break;
		}
		}
	}

	private void layoutButtons() {
		if (CCGlobal.gameState == 6) {
			CCBTN.BTNFun(100, 12, 13, 293, 16, 3, true);
		} else {
			CCBTN.BTNFun(100, 12, 13, 293, 16, 3, false);
		}
		switch (CCGlobal.gameState) {
		case 9:
			Gbd.canvas.writeSprite(14, 160, 120, 6);
			CCBTN.BTNFun(101, 15, 11, 160, 180, 6, true);
			CCBTN.BTNFun(102, 16, 11, 160, 245, 6, true);
			CCBTN.BTNFun(6, 17, 11, 160, 310, 6, true);
			CCPUB.MusicBTN(240, 375, 6, true);
			CCPUB.SoundBTN(160, 375, 6, true);
			CCBTN.BTNFun(5, 3, 6, 80, 375, 6, true);
			break;
		}
	}

	private void handleButtonAction() {
		CCBTN.BTNRun();
		switch (CCBTN.lastBtn) {
		case 5:
			CCHelp.setEnterMode(4, 0);
			CCPUB.setGameMode(11);
			break;
		case 6:
			CCPUB.setGameMode(10);
			break;
		case 7:
			CCPUB.setSoundStatus();
			break;
		case 8:
			CCPUB.setMusicStatus();
			break;
		case 100:
			if (CCGlobal.gameState == 6) {
				CCPUB.setGameState(9);
			}
			break;
		case 101:
			if (CCGlobal.gameState == 10) {
				CCPUB.setGameState(6);
			}
			CCPUB.setGameState(6);
			break;
		case 102:
			CCPUB.setGameState(1);
			break;
		case 17: {
			// Example: with a world max of 100, lastLevel is 99. Advancing from 98 or from 99 both
			// end at 99, so this button never passes the last level and always rebuilds at state
			// 1.
			int lastLevel = CCSave.getWorldLevelMax(CCGlobal.currentWorld) - 1;
			++CCGlobal.levelIndex;
			if (CCGlobal.levelIndex >= lastLevel) {
				CCGlobal.levelIndex = lastLevel;
			}
			CCPUB.setGameState(1);
			break;
		}
		case 105:
			++CCGlobal.levelIndex;
			// There is no clamp here. Reaching exactly the world max switches to mode 13;
			// otherwise the next level starts. Example: max 100 and level 99 becomes 100, which
			// triggers the mode change.
			if (CCGlobal.levelIndex == CCSave.getWorldLevelMax(CCGlobal.currentWorld)) {
				CCPUB.setGameMode(13);
			} else {
				CCPUB.setGameState(1);
			}
			break;
		// 201 saves rate flag 1 before calling Rate, 202 saves nothing, and 203 saves flag 3. Each
		// of the three returns to state 10.
		case 201:
			CCSave.UpDataRateFlag(1);
			CCSave.UpdataData();
			CCPUB.Rate();
			CCPUB.setGameState(10);
			break;
		case 202:
			CCPUB.setGameState(10);
			break;
		case 203:
			CCSave.UpDataRateFlag(3);
			CCSave.UpdataData();
			CCPUB.setGameState(10);
			break;
		}
		// Cleared so that each press is handled on one frame only.
		CCBTN.lastBtn = -1;
	}

	/**
	 * Rows are indexed by world minus one for worlds 1 to 3, and columns by bgIndex (0 to 3).
	 * World 4 reads only [2][2].
	 */
	private static final String[][] GAME_SCENE_NAME = { { 
		"scene_a1.tex", "scene_a2.tex", "scene_a3.tex", "scene_a4.tex" }, {
		"scene_b1.tex", "scene_b2.tex", "scene_b3.tex", "scene_b4.tex" }, {
		"scene_c1.tex", "scene_a3.tex", "scene_c3.tex", "scene_b3.tex" }, {
		"scene_a3.tex", "scene_b3.tex", "scene_c3.tex", "scene_b3.tex" } };
}
