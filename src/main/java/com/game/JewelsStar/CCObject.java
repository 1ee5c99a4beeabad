package com.game.JewelsStar;

import android.view.KeyEvent;
import android.view.MotionEvent;

/** A scene: CCMain forwards each frame, key and touch event to the current one. */
public interface CCObject {
	void onUpdate(float delta);

	/**
	 * The boolean returns follow Android's convention: true means the event was handled.
	 */
	boolean onKeyDown(int keyCode, KeyEvent aEvent);

	boolean onKeyUp(int keyCode, KeyEvent aEvent);

	boolean onTouchEvent(MotionEvent aEvent);
}
