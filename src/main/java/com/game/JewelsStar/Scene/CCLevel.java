/*
 * Runs the level-select screen for the current world, where a panel of stage rows slides in,
 * scrolls by vertical drag and slides out before the game moves on. start() must run first: it
 * loads the level count, places the list near the last played stage and enters state 32. Each
 * frame then steps one state (32 slide in, 33 scroll, 34 slide out), redraws, and handles buttons,
 * with rows as ids 300 + index and back as 14. checkStateChange fades out and switches scene once
 * the global mode changes.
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
import com.game.JewelsStar.Function.CCMedia;
import com.game.JewelsStar.Function.CCPUB;
import com.game.JewelsStar.Function.CCTouch;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;

public class CCLevel implements CCObject {
	private static final int[][] bgSpriteIds = { { 19, 20 }, { 673, 674 } };
	private static final int[] numberFontIds = {
			25, 26, 27, 28, 29, 30, 31, 32, 33, 34
	};
	private final int defaultStep = 1;
	/**
	 * Row i sits at scrollY + 85 + i * 58, and a row is drawn or clickable only while that y lies
	 * strictly between 27 and 413.
	 */
	private final int rowStartY = 85;
	private final int rowHeight = 58;
	private final int minVisibleY = 27;
	private final int maxVisibleY = 413;
	private final int baseIndex = 1;
	private final int hiddenY = -350;
	private final int shownY = 0;
	private final int slideSpeedY = 12;
	private final int hiddenX = 520;
	private final int shownX = 450;
	private final int slideSpeedX = 8;
	private final float barScaleY = 1.077f;
	private final float barLength = 309.94702f;
	private final float barCenterX = 314;
	private final float barCenterY = 85;

	private boolean backReady;
	private int panelX;
	private int levelCount;
	private int scrollY;
	private int panelY;
	private int scrollTop;
	private int scrollBottom;
	private int nextMode;
	private int shownStages;
	private int spawnTimer;
	private float animTime;
	private float pulse;

	/**
	 * panelY (-350 hidden, 0 shown) shifts even rows right and odd rows left, so they come in from
	 * opposite sides: at -350, row 0 with aX 1 is drawn at x -349 and row 1 at x 351.
	 */
	private void drawRow(boolean aUnlocked, int aIndex, int aX, int aY) {
		int x;
		if (aIndex % 2 == 0)
			x = panelY + aX;
		else
			x = aX - panelY;

		if (CCGlobal.currentWorld == 4)
			Gbd.canvas.writeSprite(bgSpriteIds[1][aIndex % 2], x, aY, 1);
		else
			Gbd.canvas.writeSprite(bgSpriteIds[0][aIndex % 2], x, aY, 1);

		Gbd.canvas.writeSprite(35, x + 92, aY + 16, 1);
		Gbd.canvas.writeSprite(36, x + 194, aY + 16, 1);
		// Unscored unlocked stages also get sprite 42 scaled by pulse.
		if (aUnlocked) {
			Gbd.canvas.writeSprite(21, x + 25, aY + 27, 1);
			CCPUB.ShowNum(aIndex + 1, x + 25, aY + 25, 12, 1, 5, numberFontIds,
					1);
			CCPUB.ShowNum(CCSave.getLastScores(aIndex), x + 92, aY + 37, 12, 1,
					5, numberFontIds, 1);
			CCPUB.ShowNum(CCSave.getBestScores(aIndex), x + 194, aY + 37, 12,
					1, 5, numberFontIds, 1);
			if (CCSave.getLastScores(aIndex) == 0)
				Gbd.canvas.writeSprite(42, x + 294, aY + 18, 2, 1.f, 1.f, 1.f,
						1.f, pulse, pulse, 45.f, false, false);
		} else {
			Gbd.canvas.writeSprite(22, x + 25, aY + 27, 1);
			Gbd.canvas.writeSprite(39, x + 25, aY + 25, 1);
			Gbd.canvas.writeSprite(40, x + 92, aY + 37, 1);
			Gbd.canvas.writeSprite(40, x + 194, aY + 37, 1);
		}

		int rating = CCSave.getRating(aIndex);
		// Filled stars for the first rating slots, so a rating of 2 gives two filled and one
		// empty.
		for (int i = 0; i < 3; i++) {
			if (rating > i)
				Gbd.canvas.writeSprite(37, x + 250 + i * 18, aY + 28, 1);
			else
				Gbd.canvas.writeSprite(38, x + 250 + i * 18, aY + 28, 1);
		}
	}

	private boolean isVisibleY(int aY) {
		return aY > minVisibleY && aY < maxVisibleY;
	}

	/**
	 * Runs every frame once the mode differs from the one recorded in start: the fade-out begins
	 * at most once, and the scene switch waits until fadeOutDone reports it finished.
	 */
	private void checkStateChange() {
		if (CCGlobal.activeGameMode != CCGlobal.gameMode) {
			if (CCGlobal.fadeState != 2)
				fadeOut();
			if (CCGlobal.fadeOutDone)
				CCGameRenderer.mainScene.switchScene(CCGlobal.gameMode);
		}
	}

	// Stages without a score count against a limit of three selectable ones.
	private boolean tryUnlockStage(int aIndex) {
		boolean unlocked = true;
		// Scored stages are always selectable, and only the first three unscored ones since
		// resetShownStages are. With no scores, rows 0-2 unlock and row 3 stays locked. Callers
		// reset the count and visit every row from 0, visible or not.
		if (CCSave.getLastScores(aIndex) == 0) {
			if (shownStages < 3)
				shownStages++;
			else
				unlocked = false;
		}
		return unlocked;
	}

	private void fadeIn() {
		Gbd.canvas.loadText("levela.tex", 0, 0);
		Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
		CCGlobal.fadeState = 1;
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
		switch (CCGlobal.gameState) {
		case 32:
			slideIn();
			break;
		case 33:
			runScroll();
			break;
		case 34:
			slideOut();
			break;
		}

		advanceAnim(0.2f, 0.003f);
		drawBackground();
		drawLevels();
		drawScrollBar();
		spawnNode();
		updateBackButton();
		updateLevelButtons();
		CCAd.Ad();
		CCMedia.MediaContrl();
		CCNodeObj.ExecNode();
		checkStateChange();
	}

	private void drawBackground() {
		if (CCGlobal.currentWorld == 4)
			Gbd.canvas.writeSprite(672, 160, 42, 4);
		else
			Gbd.canvas.writeSprite(41, 160, 42, 4);

		Gbd.canvas.writeSprite(43, 160, 0, 3);
		Gbd.canvas.writeSprite(44, 160, 490, 3);
	}

	private void spawnNode() {
		// spawnTimer counts down each frame. At 0, node 11 spawns near the top and the next delay
		// is Random(30) + 40 frames. start never resets it, so the first frame spawns at once.
		if (spawnTimer-- == 0) {
			spawnTimer = CCPUB.Random(30) + 40;
			int x = 0;
			if (CCGlobal.currentWorld == 4)
				x = CCPUB.Random(160) + 80;
			else
				x = CCPUB.Random(260) + 30;
			int y = CCPUB.Random(34) + 24;
			CCNodeObj.nodeLists[0].spawn(11, x, y, 0, 0);
		}
	}

	private void slideIn() {
		// Both coordinates ease toward their shown values by the step getOffset gives for this
		// frame's time, but only panelY reaching 0 enters scroll state 33.
		panelX = (int) (CCPUB.getOffset(panelX, shownX, CCPUB.getDeltaTime_H(slideSpeedX)) + panelX);

		panelY = (int) (CCPUB.getOffset(panelY, shownY, CCPUB.getDeltaTime_H(slideSpeedY)) + panelY);

		if (panelY == shownY)
			CCPUB.setGameState(33);
	}

	private void runScroll() {
		scrollLevels();
	}

	private void slideOut() {
		// Same easing toward the hidden values. At -350 the stored nextMode goes to setGameMode,
		// and checkStateChange fades out once the global mode differs.
		panelX = (int) (CCPUB.getOffset(panelX, hiddenX, CCPUB.getDeltaTime_H(slideSpeedX)) + panelX);

		panelY = (int) (CCPUB.getOffset(panelY, hiddenY, CCPUB.getDeltaTime_H(slideSpeedY)) + panelY);

		if (panelY == hiddenY)
			CCPUB.setGameMode(nextMode);
	}

	private void updateBackButton() {
		// Set only while panelX is exactly 450, so the back button and back key work only with the
		// panel fully in.
		backReady = false;
		if (panelX == shownX)
			backReady = true;

		CCBTN.BTNFun(14, 24, 23, 256, panelX, 3, backReady);
	}

	private void updateLevelButtons() {
		CCBTN.BTNRun();

		switch (CCBTN.lastBtn) {
		case 14:
			nextMode = 13;
			CCPUB.setGameState(34);
			break;
		}

		// Recounting from zero unlocks the same stages as drawLevels, so a press on a locked row's
		// id is ignored.
		resetShownStages();
		for (int i = 0; i < levelCount; i++) {
			if (tryUnlockStage(i))
				if (CCBTN.lastBtn == i + 300) {
					CCGlobal.levelIndex = i;
					nextMode = 4;
					CCPUB.setGameState(34);
				}
		}
		CCBTN.lastBtn = -1;
	}

	private void scrollLevels() {
		CCPUB.CHKTouchMove_Y();
		scrollY -= CCPUB.getMoveArea();
		clampScroll();

		for (int i = 0; i < levelCount; i++) {
			int y = scrollY + rowStartY + i * rowHeight;
			if (isVisibleY(y)) {
				// Every visible row becomes a button, locked or not; updateLevelButtons filters
				// the locked ones.
				CCBTN.BTNFun_Lite(i + 300, -1, 18, 1, y, 2);
				if (CCPUB.IsClick())
					if (CCPUB.CHKTouchUp(19, 1, y))
						CCBTN.ExecBTN(i + 300);
			}
		}
	}

	private void clampScroll() {
		if (scrollY > scrollTop)
			scrollY = scrollTop;
		if (scrollY < -scrollBottom)
			scrollY = -scrollBottom;
	}

	private void drawLevels() {
		int y = rowStartY;
		resetShownStages();
		for (int i = 0; i < levelCount; i++) {
			int visibleY = scrollY + y;
			boolean unlocked = tryUnlockStage(i);

			if (isVisibleY(visibleY))
				drawRow(unlocked, i, 1, visibleY);

			y += rowHeight;
		}
	}

	private void drawScrollBar() {
		if (CCGlobal.gameState == 33) {
			Gbd.canvas.writeSprite(495, barCenterX, barCenterY, 5, 1, 1, 1, 1,
					1, barScaleY, 0, false, false);

			// The thumb moves by the scrolled fraction times the track length: scrollY -95 with
			// scrollBottom 190 gives 0.5 * 309.947, cast to 154. With scrollBottom 0 the division
			// is 0/0, NaN, which casts to 0.
			int thumbOffset = (int) (Math.abs((float) scrollY) / Math.abs(scrollBottom) * barLength);
			Gbd.canvas.writeSprite(496, barCenterX, barCenterY + thumbOffset, 5);
		}
	}

	private void resetShownStages() {
		shownStages = 0;
	}

	public void start() {
		backReady = false;
		panelX = hiddenX;
		levelCount = CCSave.getWorldLevelMax(CCGlobal.currentWorld);
		panelY = hiddenY;
		// Puts the row two before the played stage in the top slot: played stage 5 gives -174, so
		// row 3 lands at y 85. The clampScroll below pulls out-of-range values back.
		scrollY = -((CCSave.getPlayedStage(CCGlobal.currentWorld) - 2) * rowHeight);
		scrollTop = 0;
		// Lowest scroll offset; 386 + 4 is the visible list height. With 10 levels: 580 - 390 =
		// 190, so scrollY stays in -190..0. A list shorter than that does not scroll.
		scrollBottom = Math.max(0, levelCount * rowHeight - 386 - 4);
		CCGlobal.frameCount = 0;
		CCGlobal.activeGameMode = CCGlobal.gameMode;
		clampScroll();

		CCTouch.InitTouch();
		CCPUB.InitTouchMove();
		CCNodeObj.InitNode();
		CCPUB.setGameState(32);
		fadeIn();
	}

	@Override
	public void onUpdate(float delta) {
		update();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key counts as handled even while it is ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && backReady)
			CCBTN.ExecBTN(14);
		return keyCode == KeyEvent.KEYCODE_BACK;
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

	// Triangle wave between 1 - aSpeed / 2 and 1, used to pulse the marker
	// of stages without a score.
	public void advanceAnim(float aSpeed, float aAdd) {
		// With aSpeed 0.2 at animTime 0.05: |0.05 - 0.1| - 0.1 + 1 = 0.95.
		float r = aSpeed / 2;
		animTime += CCPUB.getDeltaTime_H(aAdd);
		pulse = Math.abs(animTime % aSpeed - r) - r + 1;
	}
}
