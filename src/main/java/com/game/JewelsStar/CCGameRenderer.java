/*
 * Passes engine callbacks to a single CCMain scene and into shared globals. The constructor
 * replaces the static scene and message manager and reseeds the shared random generator from
 * System.nanoTime(). onCreate then initializes the scene, and each frame, key and touch callback
 * delegates to it. Pause and resume only raise CCGlobal request flags and pause or resume CCTimer.
 */
package com.game.JewelsStar;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Function.CCProgressBar;
import com.game.JewelsStar.Scene.CCMain;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.math.MathUtils;
import com.rabbit.gbd.surfaceview.CCUserRenderer;
import com.rabbit.gbd.utils.CCDebug;
import com.rabbit.gbd.utils.CCTimer;

import javax.microedition.khronos.opengles.GL10;

public class CCGameRenderer implements CCUserRenderer {
	public static boolean initialized = false;
	public static CCMain mainScene;
	public static C_MessageManager messageManager;

	public CCGameRenderer() {
		mainScene = new CCMain();
		messageManager = new C_MessageManager();

		MathUtils.random.setSeed(System.nanoTime());
	}

	@Override
	public void onCreate() {
		mainScene.init();
		CCDebug.SetDebugEn(false);
	}

	@Override
	public void onDestory() {
	}

	@Override
	public void onDrawFrame() {
		mainScene.updateScene();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		return mainScene.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyMultiple(final int keyCode, final int repeatCount, final KeyEvent event) {
		// Multi-key events never reach the scene.
		return false;
	}

	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		return mainScene.onKeyUp(keyCode, event);
	}

	@Override
	public void onPause() {
		CCGlobal.pauseRequested = true;
		CCTimer.onPause();
	}

	@Override
	public void onResume() {
		CCProgressBar.onSysResume();
		CCGlobal.resumeRequested = true;
		CCTimer.onResume();
		try {
			// Blocks the calling thread for about 6 ms; an interrupt only prints its stack trace.
			Thread.sleep(6);
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// Rewrites the event's coordinates in place with the engine's screen conversion, so the
		// scene, and anything else holding the same event, sees converted values.
		event.setLocation(Gbd.graphics.convertToScreenX(event.getX()), Gbd.graphics.convertToScreenY(event.getY()));
		return mainScene.onTouchEvent(event);
	}

}
