/*
 * Android activity that hosts the game. onCreate builds the CCGameRenderer, initializes the engine
 * and audio, and sets up FyAdControler with a bottom banner in the engine's layout. Key and touch
 * events go straight to the renderer, and each lifecycle callback also notifies FyAdControler.
 */
package com.game.JewelsStar;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.adControler.FyAdControler;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.application.CCAndroidApplication;

public class main extends CCAndroidApplication {

	private CCGameRenderer renderer;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		renderer = new CCGameRenderer();

		final DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		initialize(this, renderer, 320, 534, 2, 2048);

		Gbd.audio.init(1, 8, 25);

		// Gbd.app must be a CCAndroidApplication for this cast.
		FyAdControler.init(this, ((CCAndroidApplication) Gbd.app).getLayout());
		FyAdControler.showBannerBottom();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FyAdControler.onDestroy();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		return renderer.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		return renderer.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		// FyAdControler is told before super on pause and resume, but after super on start and
		// stop.
		FyAdControler.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		FyAdControler.onResume();
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		FyAdControler.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		FyAdControler.onStop();
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		return renderer.onTouchEvent(event);
	}

}
