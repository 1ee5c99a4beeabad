package com.game.JewelsStar.Event;

import android.view.MotionEvent;

/** Callback of a pooled node: update runs once per frame while the node is active. */
public interface CCNodeFun {
	/**
	 * deltatime is the frame time in seconds, as CCNode.exec gets it.
	 */
	void update(float deltatime);

	void onTouchEvent(MotionEvent e);
}
