/*
 * Runs a world-selection menu: each frame it reads buffered touch input, advances a slide state
 * machine (32 entry, 33 idle, 34 exit), draws clouds, a scroll bar and five stacked buttons, acts
 * on the last pressed button, and clamps the vertical scroll. reset() must run first: it loads
 * saved ratings, fixes the lock flags for this visit and starts the fade-in. Choosing a world
 * stores nextMode and enters state 34; when the slide reaches hiddenY the game mode changes, and
 * syncGlobalState then fades out and switches scene. Touch callbacks and the frame update both
 * lock this object around CCTouch calls.
 */
package com.game.JewelsStar.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar.CCGameRenderer;
import com.game.JewelsStar.CCObject;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCSave;
import com.game.JewelsStar.Data.CCTBL;
import com.game.JewelsStar.Event.CCNodeObj;
import com.game.JewelsStar.Function.CCAd;
import com.game.JewelsStar.Function.CCBTN;
import com.game.JewelsStar.Function.CCMedia;
import com.game.JewelsStar.Function.CCPUB;
import com.game.JewelsStar.Function.CCTouch;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;

public class CCWorld implements CCObject {
	private boolean touchHit;
	private boolean stage1Locked;
	private boolean stage2Locked;
	private boolean stage3Locked;
	/**
	 * Vertical offset applied to every menu button, kept in [scrollMin, 0] by updateScroll.
	 */
	private int scrollY;
	private int rating1;
	private int rating2;
	private int rating3;
	private int rating4;
	private boolean stage2Unlocked;
	private boolean stage3Unlocked;
	private boolean stage4Unlocked;
	/**
	 * slideY is passed where buttons take their x, and slideX where the world-4 and back buttons
	 * take their y; both move between hidden and shown values.
	 */
	private int slideX;
	private int slideY;
	/**
	 * Frames left before the next cloud; it is not set in reset, so a fresh object spawns a cloud
	 * on its first frame.
	 */
	private int spawnTimer;
	/**
	 * Game mode applied once the exit slide finishes.
	 */
	private int nextMode;
	private final int hiddenY = -350;
	private final int shownY = 160;
	private final int slideSpeedY = 16;
	private final int hiddenX = 520;
	private final int shownX = 450;
	private final int slideSpeedX = 8;
	private final int buttonSpacing = 140;
	private final int zeroY = 0;
	private final int scrollMin = -370;
	private final int scrollRange = 261;
	private final int[] numberSpriteIds = new int[] { 497, 498, 499, 500,
			501, 502, 503, 504, 505, 506 };
	private final int[] buttonSprites = new int[] { 489, 490, 491, 492, 493 };
	private final int[] badgeSprites = new int[] { 509, 510, 511 };
	private final int[] badgeSpritesAlt = new int[] { -1, 512, 513 };

	/**
	 * Cases 2 and 3 select table index 1 and 2, and 15 and 16 draw two fixed sprites and return
	 * early; any other id, including 1, draws world 1. An open world shows "rating / 297": for x =
	 * 100, y = 200 the rating digits start at 110,220, sprite 507 at 144, the 297 at 155 and
	 * sprite 508 at 200.
	 */
	private void drawButton(int buttonId, int x, int y, int layer) {
		int buttonIndex;
		int rating;
		boolean stageLocked;
		switch (buttonId) {
		case 2:
			buttonIndex = 1;
			rating = rating2;
			stageLocked = stage2Locked;
			break;
		case 3:
			buttonIndex = 2;
			rating = rating3;
			stageLocked = stage3Locked;
			break;
		case 15:
			Gbd.canvas.writeSprite(buttonSprites[3], x - 60, y,
					layer);
			Gbd.canvas.writeSprite(514, x + 50, y,
					layer);
			return;
		case 16:
			Gbd.canvas.writeSprite(buttonSprites[4], x - 60, y,
					layer);
			Gbd.canvas.writeSprite(515, x + 50, y,
					layer);
			return;
		default:
			buttonIndex = 0;
			rating = rating1;
			stageLocked = stage1Locked;
			break;
		}
		Gbd.canvas.writeSprite(buttonSprites[buttonIndex], x - 60, y, layer);
		Gbd.canvas.writeSprite(badgeSprites[buttonIndex], x + 60, y - 20, layer);
		// A world still locked gets the lock overlay instead of the rating text.
		if (stageLocked) {
			Gbd.canvas.writeSprite(494, x - 60, y,
					layer);
			Gbd.canvas.writeSprite(badgeSpritesAlt[buttonIndex], x + 60, y + 20, layer);
		} else {
			int textY = y + 20;
			int textX = x + 10;
			CCPUB.ShowNum(rating, textX, textY, 12, 3, 1,
					numberSpriteIds, layer);
			Gbd.canvas.writeSprite(507, textX + 34, textY,
					layer);
			CCPUB.ShowNum(297, textX + 45, textY, 12, 3, 1,
					numberSpriteIds, layer);
			Gbd.canvas.writeSprite(508, textX + 90, textY,
					layer);
		}
	}

	/**
	 * True means locked. Worlds 2 and 3 open once the save flag is set or the
	 * previous world's rating reaches 160, and worlds 1 and 4 always report unlocked.
	 */
	private boolean isStageLocked(int stage) {
		// Any stage number other than 1 to 4 falls out of the switch and reports locked.
		switch (stage) {
		case 1:
			return false;
		case 2:
			if (stage2Unlocked || rating1 >= 160)
				return false;
			break;
		case 3:
			if (stage3Unlocked || rating2 >= 160)
				return false;
			break;
		case 4:
			return false;
		}
		return true;
	}

	private void syncGlobalState() {
		if (CCGlobal.activeGameMode != CCGlobal.gameMode) {
			// The fadeState check starts the fade-out only once instead of restarting it every
			// frame.
			if (CCGlobal.fadeState != 2) {
				fadeOut();
			}
			// fadeOutDone is the flag SceneActionListener sets when a fade-out completes.
			if (CCGlobal.fadeOutDone) {
				CCGameRenderer.mainScene.switchScene(CCGlobal.gameMode);
			}
		}
	}

	/**
	 * Loads the menu texture into slot 0 and fades in over 0.3 seconds; fadeState 1 marks the
	 * fade-in.
	 */
	private void enterScene() {
		Gbd.canvas.loadText("levela.tex", 0, 0);
		Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
		CCGlobal.fadeState = 1;
	}

	private void fadeOut() {
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);
		CCGlobal.fadeState = 2;
	}

	private void updateFrame() {
		synchronized (this) {
			// Reading touch first lets this frame's buttons see this frame's input;
			// syncGlobalState runs last so a mode set by this frame's exit slide starts the fade
			// at once.
			CCTouch.ReadTouch();
		}
		CCPUB.RunTime();
		switch (CCGlobal.gameState) {
		case 32:
			animateEntry();
			break;
		case 33:
			idle();
			break;
		case 34:
			animateExit();
		}
		drawClouds();
		drawProgressBar();
		drawMenuButtons();
		handleButtonClick();
		updateScroll();
		CCAd.Ad();
		CCMedia.MediaContrl();
		CCNodeObj.ExecNode();
		syncGlobalState();
	}

	private void drawClouds() {
		Gbd.canvas.writeSprite(487, 160,
				42, 4);
		// Post-decrement: a cloud spawns on the frame the counter was 0, then the counter restarts
		// at 40 plus CCPUB.Random(30).
		if (spawnTimer-- == 0) {
			spawnTimer = 40 + CCPUB.Random(30);
			int spawnX = 30 + CCPUB.Random(256);
			int spawnY = 24 + CCPUB.Random(34);
			CCNodeObj.nodeLists[0].spawn(11, spawnX, spawnY,
					0, 0);
		}
		Gbd.canvas.writeSprite(43, 160, 0, 3);
		Gbd.canvas.writeSprite(44, 160,
				490, 3);
	}

	private void drawProgressBar() {
		if (CCGlobal.gameState == 33) {
			Gbd.canvas.writeSprite(495, 305, 100, 5);
			// Maps scrollY in [-370, 0] onto a thumb offset in [0, 261]: scrollY -185 gives 185 /
			// 370 * 261 = 130.5, truncated to 130.
			int thumbOffset = (int) (Math.abs(scrollY)
					/ (float) Math.abs(scrollMin) * scrollRange);
			Gbd.canvas.writeSprite(496, 305, thumbOffset + 100, 5, 1.0f,
					1.0f, 1.0f, 1.0f, 1.0f, 2.0f, 0.0f, false, false);
		}
	}

	private void animateEntry() {
		slideX += CCPUB.getOffset(slideX, shownX,
				CCPUB.getDeltaTime_H(slideSpeedX));
		slideY += CCPUB.getOffset(slideY, shownY,
				CCPUB.getDeltaTime_H(slideSpeedY));
		// Entry ends when slideY arrives; slideX may still be moving, which keeps the back button
		// disabled until it also arrives.
		if (slideY == shownY) {
			CCPUB.setGameState(33);
		}
	}

	private void idle() {
	}

	private void animateExit() {
		slideX += CCPUB.getOffset(slideX, hiddenX,
				CCPUB.getDeltaTime_H(slideSpeedX));
		slideY += CCPUB.getOffset(slideY, hiddenY,
				CCPUB.getDeltaTime_H(slideSpeedY));
		// setGameMode takes effect only through syncGlobalState, which starts the fade-out and the
		// scene switch.
		if (slideY == hiddenY) {
			CCPUB.setGameMode(nextMode);
		}
	}

	private void drawMenuButtons() {
		// World buttons accept input only when the slide is finished and a click is registered
		// this frame.
		touchHit = false;
		if (slideY == shownY && CCPUB.IsClick()) {
			touchHit = true;
		}
		// Buttons sit 140 apart at 165, 305, 445, 585 and 725; at scrollY -370 the last one is at
		// 355. Alternate buttons use 320 - slideY, so they slide in from the opposite side and
		// both reach 160 when shown.
		int y1 = scrollY + 165;
		CCBTN.IconFun(9, 488, 488, slideY, y1, 1, touchHit);
		drawButton(1, slideY, y1, 1);
		int y2 = scrollY + 305;
		CCBTN.IconFun(10, 488, 488, 320 - slideY, y2, 1, touchHit);
		drawButton(2, 320 - slideY, y2, 1);
		int y3 = scrollY + 445;
		CCBTN.IconFun(11, 488, 488, slideY, y3, 1, touchHit);
		drawButton(3, slideY, y3, 1);
		int y4 = scrollY + 585;
		CCBTN.IconFun(15, 488, 488, 320 - slideY, y4, 1, touchHit);
		drawButton(15, 320 - slideY, y4, 1);
		int y5 = scrollY + 725;
		CCBTN.IconFun(16, 488, 488, slideY, y5, 1, touchHit);
		drawButton(16, slideY, y5, 1);
		// The world-4 button is always enabled, without the click check.
		touchHit = true;
		// countOffset moves the slash sprite right by 3 when rating4 has three digits; the total
		// shown is 150.
		if (CCSave.GetPlayStageNum() >= 200) {
			int textBase = slideX + 10;
			CCBTN.BTNFun(12, 675, 676, 70, textBase, 3, touchHit);
			int countOffset = rating4 > 99 ? 3 : 0;
			Gbd.canvas.writeSprite(688, 35, textBase + 23,
					3);
			CCPUB.ShowNum(rating4, 56, textBase + 23, 10, 2, 5,
					CCTBL.numberSprites, 3);
			Gbd.canvas.writeSprite(677, countOffset + 70, textBase + 23,
					3);
			CCPUB.ShowNum(150, 90, textBase + 23, 10, 2, 5, CCTBL.numberSprites, 3);
		}
		// touchHit ends as "slideX is shown", which also gates the Back key in onKeyDown.
		touchHit = false;
		if (slideX == shownX) {
			touchHit = true;
		}
		CCBTN.BTNFun(14, 24, 23, 250, slideX, 3, touchHit);
	}

	private void handleButtonClick() {
		// Clearing lastBtn to -1 after the switch makes each press act once. Button 9 has no lock
		// check; isStageLocked(4) always returns false; 14 leaves for mode 3; 15 and 16 only call
		// rating and ad helpers and do not leave the scene.
		CCBTN.BTNRun();
		// Worlds 2 to 4 respond only when isStageLocked returns false, that is when they are
		// open.
		switch (CCBTN.lastBtn) {
		case 9:
			nextMode = 10;
			CCGlobal.currentWorld = 1;
			CCPUB.setGameState(34);
			break;
		case 10:
			if (!isStageLocked(2)) {
				nextMode = 10;
				CCGlobal.currentWorld = 2;
				CCPUB.setGameState(34);
			}
			break;
		case 11:
			if (!isStageLocked(3)) {
				nextMode = 10;
				CCGlobal.currentWorld = 3;
				CCPUB.setGameState(34);
			}
			break;
		case 12:
			if (!isStageLocked(4)) {
				nextMode = 10;
				CCGlobal.currentWorld = 4;
				CCPUB.setGameState(34);
			}
			break;
		case 14:
			nextMode = 3;
			CCPUB.setGameState(34);
			break;
		case 15:
			CCPUB.Rate_DragonGem();
			CCSave.DragonGem_Ad();
			break;
		case 16:
			CCPUB.Rate_JewelsLegend();
			break;
		}
		CCBTN.lastBtn = -1;
	}

	private void updateScroll() {
		CCPUB.CHKTouchMove_Y();
		// Subtracts the drag distance, then clamps: scrollY -360 with a move of 20 gives -380,
		// clamped to -370.
		scrollY -= CCPUB.getMoveArea();
		if (scrollY > 0) {
			scrollY = 0;
		}
		if (scrollY < scrollMin) {
			scrollY = scrollMin;
		}
	}

	public void reset() {
		touchHit = false;
		scrollY = 0;
		// Both slides start hidden so animateEntry can bring them in.
		slideY = hiddenY;
		slideX = hiddenX;
		CCGlobal.frameCount = 0;
		CCGlobal.activeGameMode = CCGlobal.gameMode;
		CCGlobal.currentWorld = 0;
		// Ratings and unlock flags must be loaded before isStageLocked, which reads them; the lock
		// flags are computed only here and do not change until the next reset.
		rating1 = CCSave.getWorldRatingNum(1);
		rating2 = CCSave.getWorldRatingNum(2);
		rating3 = CCSave.getWorldRatingNum(3);
		rating4 = CCSave.getWorldRatingNum(4);
		stage2Unlocked = CCSave.chkStageWillOpen(1, 98);
		stage3Unlocked = CCSave.chkStageWillOpen(2, 98);
		stage4Unlocked = CCSave.chkStageWillOpen(3, 98);
		stage1Locked = isStageLocked(1);
		stage2Locked = isStageLocked(2);
		stage3Locked = isStageLocked(3);
		CCTouch.InitTouch();
		CCNodeObj.InitNode();
		CCPUB.setGameState(32);
		enterScene();
	}

	@Override
	public void onUpdate(float delta) {
		updateFrame();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (touchHit)
				CCBTN.ExecBTN(14);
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
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			synchronized (this) {
				CCTouch.TouchDown_W(x, y);
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			synchronized (this) {
				CCTouch.TouchMove_W(x, y);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			synchronized (this) {
				CCTouch.TouchUp_W(x, y);
			}
		}
		// Returns false for every touch; input is only buffered here and handled in the next frame
		// update.
		return false;
	}
}
