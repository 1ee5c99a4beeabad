/*
 * Shows the splash logo with a fade-in and starts the ad controller when start() runs, then loads
 * the sprite action data on the first frame the global resourcesReady flag is set. Once that load
 * has happened and over three seconds have passed since start, it fades to black and switches the
 * main scene to mode 3. Keys are not handled, and touch events are passed to CCTouch.
 */
package com.game.JewelsStar.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.adControler.FyAdControler;
import com.game.JewelsStar.CCGameRenderer;
import com.game.JewelsStar.CCObject;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Function.CCPUB;
import com.game.JewelsStar.Function.CCTouch;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;

public class CCLogo implements CCObject {
	private long startTime;
	private long currentTime;
	private boolean actLoaded;

	private void tryAdvance() {
		if (actLoaded && isTimeUp()) {
			// Fade is started once; the menu switch waits for fadeOutDone on later frames.
			if (CCGlobal.fadeState != 2)
				fadeOut();
			if (CCGlobal.fadeOutDone)
				CCGameRenderer.mainScene.switchScene(3);
		}
	}

	private void showLogo() {
		Gbd.canvas.loadText("logo.tex", 0, 0);
		Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
		CCGlobal.fadeState = 1;
        FyAdControler.start();
	}

	private void fadeOut() {
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);
		CCGlobal.fadeState = 2;
	}

	private void update() {
		synchronized (this) {
			CCTouch.ReadTouch();
		}
		CCPUB.RunTime();
		loadActOnce();
		tryAdvance();
	}

	private void loadActOnce() {
		// actLoaded makes the load run once per start and holds the scene switch back until it has
		// run.
		if (CCGlobal.resourcesReady && !actLoaded) {
			actLoaded = true;
			CCMain.LoadAct();
		}
	}

	private void markStartTime() {
		startTime = System.currentTimeMillis();
	}

	private boolean isTimeUp() {
		currentTime = System.currentTimeMillis();
		// Wall-clock milliseconds since start(), so the logo stays at least 3000 ms even if
		// loading finished earlier.
		return currentTime - startTime > 3000;
	}

	public void start() {
		actLoaded = false;
		markStartTime();
		CCGlobal.activeGameMode = CCGlobal.gameMode;
		showLogo();
	}

	@Override
	public void onUpdate(float delta) {
		update();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent aEvent) {
		if (aEvent.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) aEvent.getX();
			int y = (int) aEvent.getY();
			// Same lock as ReadTouch in update, so writing a touch never overlaps reading it.
			synchronized (this) {
				CCTouch.TouchDown_W(x, y);
			}
		} else if (aEvent.getAction() == MotionEvent.ACTION_MOVE) {
			int x = (int) aEvent.getX();
			int y = (int) aEvent.getY();
			synchronized (this) {
				CCTouch.TouchMove_W(x, y);
			}
		} else if (aEvent.getAction() == MotionEvent.ACTION_UP) {
			int x = (int) aEvent.getX();
			int y = (int) aEvent.getY();
			synchronized (this) {
				CCTouch.TouchUp_W(x, y);
			}
		}
		return false;
	}
}
