package com.game.JewelsStar.Function;

import com.rabbit.gbd.Gbd;

/**
 * Buttons. A button drawn enabled fires when a touch goes down and comes up on its plate; the
 * next BTNRun reports the fired id (or one given to ExecBTN) in lastBtn, which the scene clears.
 */
public class CCBTN {
	public static int lastBtn = -1;
	private static int pendingBtn = -1;
	private static int downBtn = -1;

	public static void InitBTN() {
		lastBtn = pendingBtn = downBtn = -1;
	}

	public static void BTNFun(int id, int face, int plate, int x, int y, int layer, boolean enabled) {
		Gbd.canvas.writeSprite(plate, x, y, layer);
		// Plate first so the face draws over it.
		Gbd.canvas.writeSprite(face, x, y, layer);
		// A disabled button is still drawn but takes no touches.
		if (enabled)
			chkHit(id, plate, x, y);
	}

	public static void BTNFun_Lite(int id, int face, int plate, int x, int y, int layer) {
		Gbd.canvas.writeSprite(plate, x, y, layer);
		Gbd.canvas.writeSprite(face, x, y, layer);
	}

	/** A hit area with no drawing of its own: enabled fires on a release over sprite s1 at (x, y). */
	public static void IconFun(int id, int s1, int s2, int x, int y, int layer, boolean enabled) {
		// Unlike BTNFun, a release alone fires; no press on the sprite is needed first.
		for (int i = 0; enabled && i < CCTouch.getTouchUpCount(); i++)
			if (Gbd.canvas.collideRectonSprite(CCTouch.getTouchUp_X(i), CCTouch.getTouchUp_Y(i), 2, 2, 2, 2, s1, x, y))
				pendingBtn = id;
	}

	private static void chkHit(int id, int plate, int x, int y) {
		// A press on the plate arms this button.
		for (int i = 0; i < CCTouch.getTouchDownCount(); i++)
			if (Gbd.canvas.collideRectonSprite(CCTouch.getTouchDown_X(i), CCTouch.getTouchDown_Y(i), 2, 2, 2, 2, plate, x, y))
				downBtn = id;
		// The release fires only for the armed button and only over its plate, so sliding off
		// before lifting cancels.
		for (int i = 0; downBtn == id && i < CCTouch.getTouchUpCount(); i++)
			if (Gbd.canvas.collideRectonSprite(CCTouch.getTouchUp_X(i), CCTouch.getTouchUp_Y(i), 2, 2, 2, 2, plate, x, y))
				pendingBtn = id;
	}

	/** Reports this frame's press in lastBtn; a release ends any held press. */
	public static void BTNRun() {
		// A hit found while drawing this frame is reported here, for the scene to read on the
		// following pass.
		lastBtn = pendingBtn;
		pendingBtn = -1;
		// Any release ends a held press, even one away from every button.
		if (CCTouch.getTouchUpCount() > 0)
			downBtn = -1;
	}

	public static void ExecBTN(int id) {
		// Fires as if pressed; reported by the next BTNRun.
		pendingBtn = id;
	}
}
