/*
 * Drives the mine game mode as a per-frame state machine keyed on CCGlobal.gameState. startScene
 * or restartScene records the active mode and fades in the mine background. Each onUpdate then
 * runs runFrame, which reads touch input, steps the current state, draws the shared HUD and
 * buttons, and turns button presses and the back key into state or mode changes. When
 * CCGlobal.gameMode moves away from the recorded mode, the scene fades to black and switches once
 * the fade is done.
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
import com.game.JewelsStar.Function.CCPUB;
import com.game.JewelsStar.Function.CCProgressBar;
import com.game.JewelsStar.Function.CCRate;
import com.game.JewelsStar.Function.CCResult;
import com.game.JewelsStar.Function.CCTouch;
import com.game.JewelsStar.Maze.CCJewelsMAP;
import com.game.JewelsStar.Maze.CCMineMAP;
import com.game.JewelsStar.Maze.CCScrMAP;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.utils.CCTimer;

public class CCRun_Mine implements CCObject {

	@Override
	public void onUpdate(float deltaTime) {
		runFrame();
	}

	/**
	 * Returns true when the scene was entered directly and false when it redirected to scene 11
	 * for help. State 1 is set first, so the first frame played here builds a fresh board.
	 */
	public boolean startScene() {
		CCGlobal.activeGameMode = CCGlobal.gameMode;
		CCGlobal.pauseRequested = false;
		CCGlobal.resumeRequested = false;
		CCPUB.setGameState(1);
		CCTouch.InitTouch();
		CCNodeObj.InitNode();
		CCMedia.PlayGameMusic();
		if (CCGlobal.mineHelpShown) {
			enterScene();
			return true;
		}
		// first visit: show the help scene before playing
		CCGlobal.mineHelpShown = true;
		CCHelp.setEnterMode(6, 1);
		CCGameRenderer.mainScene.switchScene(11);
		return false;
	}

	/**
	 * Unlike startScene, this leaves gameState, nodes and music as they are and never shows help.
	 */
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
			// Uses the same lock as the ReadTouch call in runFrame, so a touch write never
			// interleaves with the per-frame read.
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
		CCGlobal.minePulledDepth = 0;
		CCGlobal.roundBonus = 0;
	}

	/**
	 * Runs once per frame while a scene change is pending: the fade-out starts only once
	 * (fadeState 2 guards it), and the switch waits until fadeOutDone is set.
	 */
	private void checkSceneChange() {
		if (CCGlobal.activeGameMode == CCGlobal.gameMode) {
			return;
		}
		if (CCGlobal.fadeState != 2) {
			fadeOutScene();
		}
		if (CCGlobal.fadeOutDone) {
			CCGameRenderer.mainScene.switchScene(CCGlobal.gameMode);
		}
	}

	private void enterScene() {
		Gbd.canvas.loadText("scene_mine.tex", 0, 0);		
		Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
		CCGlobal.fadeState = 1;
	}

	private void fadeOutScene() {
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);
		CCGlobal.fadeState = 2;
	}

	/**
	 * Touch is read first, so states and buttons see this frame's input. checkSceneChange runs
	 * last, so a mode set by any earlier step is acted on in the same frame.
	 */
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
			// New boards wait in state 14 with the timer paused; the maps are only stepped in
			// state 6.
			CCPUB.setGameState(14);
			break;
		}
		case 2: {
			CCNodeObj.InitNode();
			// Rebuilds the map without touching score or timer, then goes straight to play.
			CCJewelsMAP.InitMapAgain();
			CCPUB.setGameState(6);
			break;
		}
		case 6: {
			CCJewelsMAP.Main();
			CCScrMAP.Main();
			CCMineMAP.Main();
			break;
		}
		case 9: {
			CCProgressBar.setTimePause();
			// Code that reads CCTimer's delta sees no elapsed time while the pause screen is up.
			CCTimer.setDeltaTime(0.0f);
			CCPUB.setPauseSCR();
			break;
		}
		case 10: {
			CCResult.Main();
			break;
		}
		case 13: {
			CCRate.RateFun();
			break;
		}
		case 14: {
			CCProgressBar.setTimePause();
			break;
		}
		}

		CCMineMAP.ShowMineMap();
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
		checkSceneChange();
	}

	private void clearFlags() {
		// A pause request is honoured only in state 6. Both flags are cleared every frame, so a
		// request made in any other state is dropped.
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
		// The back key presses the current state's button: 100 in play, 101 on the pause screen, 6
		// in states 10 and 11, and 202 in state 13. Other states ignore it.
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
		// Button 100 is laid out every frame but enabled only in state 6.
		if (CCGlobal.gameState == 6) {
			CCBTN.BTNFun(100, 12, 13, 293, 16, 3, true);
		} else {
			CCBTN.BTNFun(100, 12, 13, 293, 16, 3, false);
		}
		switch (CCGlobal.gameState) {
		// Pause panel: a sprite plus buttons 101 (back to play), 102 (rebuild at state 1), 6,
		// music, sound and 5 (help).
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
			CCHelp.setEnterMode(6, 0);
			CCPUB.setGameMode(11);
			break;
		case 6:
			CCPUB.setGameMode(3);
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
		case 105:
			// Example: with a world max of 50, finishing level 48 makes levelIndex 49 = 50 - 1 and
			// switches to mode 10. Any other value rebuilds at state 1 with the next level.
			++CCGlobal.levelIndex;
			if (CCGlobal.levelIndex == CCSave.getWorldLevelMax(CCGlobal.currentWorld) - 1) {
				CCPUB.setGameMode(10);
			} else {
				CCPUB.setGameState(1);
			}
			break;
		case 201:
			CCPUB.Rate();
			CCSave.UpDataRateFlag(1);
			CCSave.UpdataData();
			CCPUB.setGameState(10);
			break;
		case 202:
			CCSave.UpDataRateFlag(2);
			CCSave.UpdataData();
			CCPUB.setGameState(10);
			break;
		}
		// Cleared so that each press is handled on one frame only.
		CCBTN.lastBtn = -1;
	}
}
