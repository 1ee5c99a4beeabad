/*
 * Static helpers for a frame-driven game loop: frame-time stepping, touch-drag tracking with fling
 * inertia, sprite-based number and bar drawing, angle math, screen shake, state switching and
 * audio or store toggles. RunTime turns each frame's delta time into whole 60 fps steps held in
 * frameScale. getDeltaTime_H multiplies by those steps, so the timing helpers depend on RunTime
 * having run this frame. Drag tracking shares static fields: CHKTouchMove_X or CHKTouchMove_Y
 * reads this frame's touch events, and getMoveArea then turns them into a per-frame scroll amount.
 * While the finger is held that amount is the live drag; after release it is a fling speed that
 * decays.
 */
package com.game.JewelsStar.Function;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.game.JewelsStar.CCGameRenderer;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCSave;
import com.game.JewelsStar.Data.CCTBL;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.utils.CCTimer;

public class CCPUB {
    /**
     * Whole 60 fps steps for the current frame, set by RunTime; always 1 or 2 because of the clamp
     * there, though stored as a float.
     */
    private static float frameScale;
    /**
     * Fraction of a step carried into the next frame, so over many frames the steps add up to the
     * real elapsed time.
     */
    private static float frameRemainder;
    /**
     * Four sign pairs that SceneDashCtrl cycles through: (-1,-1), (1,-1), (1,1), (-1,1).
     */
    private static int[] dashOffsetX = { -1, 1, 1, -1 };
    private static int[] dashOffsetY = { -1, -1, 1, 1 };
    /**
     * Last drag step on the tracked axis, as previous minus current position, so dragging toward
     * smaller coordinates gives a positive value.
     */
    private static int moveDelta = 0;
    private static boolean touchActive = false;
    /**
     * True from touch-down until the net drag exceeds 12 pixels; it decides between a click and a
     * fling.
     */
    private static boolean tapCandidate = false;
    private static int moveSum = 0;
    private static int touchY = 0;
    private static int lastTouchY = 0;
    private static int touchX = 0;
    private static int lastTouchX = 0;
    /**
     * Counts frame steps between the one-unit decays of moveInc after release.
     */
    private static int inertiaTimer = 0;
    /**
     * Number of valid entries in moveHistory, at most 10.
     */
    public static int moveCount = 0;
    /**
     * Fling speed set at release from the average recorded drag.
     */
    public static int moveInc = 0;
    public static int[] moveHistory = new int[10];

    public static double AngleToRadian(double degrees) {
        return Math.PI * degrees / 180.0D;
    }

    /**
     * Returns true as soon as one touch-down point of this frame collides with spriteId placed at
     * (x, y); the collision call is given fixed extents of 2.
     */
    public static boolean CHKTouchDown(int spriteId, int x, int y) {
        for (int touchIndex = 0; touchIndex < CCTouch.getTouchDownCount(); touchIndex++) {
            if (CCTouch.chkTouchDown(touchIndex)) {
                int touchDown_X = CCTouch.getTouchDown_X(touchIndex);
                int touchDown_Y = CCTouch.getTouchDown_Y(touchIndex);
                if (Gbd.canvas.collideRectonSprite(touchDown_X, touchDown_Y, 2, 2, 2, 2, spriteId, x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Handles this frame's events in order: down, then move, then up. A down resets the history
     * and makes the touch a tap candidate, moves accumulate drag, and the first up found picks a
     * click or a fling. Returns whether a touch is still held. moveDelta is cleared first, so a
     * frame with no move reports no drag.
     */
    public static boolean CHKTouchMove_X() {
        moveDelta = 0;
        for (int touchIndex = 0; touchIndex < CCTouch.getTouchDownCount(); touchIndex++) {
            if (CCTouch.chkTouchDown(touchIndex)) {
                touchX = CCTouch.getTouchDown_X(touchIndex);
                touchActive = true;
                lastTouchX = touchX;
                moveCount = 0;
                moveInc = 0;
                moveSum = 0;
                tapCandidate = true;
            }
        }
        for (int touchIndex = 0; touchIndex < CCTouch.getTouchMoveCount(); touchIndex++) {
            if (CCTouch.chkTouchMove(touchIndex)) {
                touchX = CCTouch.getTouchMove_X(touchIndex);
                touchActive = true;
                // Example: lastTouchX 100 and touchX 94 give moveDelta 6.
                moveDelta = lastTouchX - touchX;
                moveSum += moveDelta;
                // Net drag beyond 12 pixels either way ends tap candidacy; moves of 5, 5 and 3 sum
                // to 13.
                if (Math.abs(moveSum) > 12) {
                    tapCandidate = false;
                }
            }
        }
        for (int index = 0; index < CCTouch.getTouchUpCount(); index++) {
            if (CCTouch.chkTouchUp(index)) {
                // A tap leaves no fling; otherwise the recorded deltas are averaged into moveInc.
                // Only the first released touch is handled.
                if (tapCandidate) {
                    moveInc = 0;
                } else {
                    GetMoveInc();
                }
                touchActive = false;
                break;
            }
        }
        // Kept for the next frame's delta; on frames without events touchX is unchanged, so the
        // next delta starts from the same point.
        lastTouchX = touchX;
        return touchActive;
    }

    /**
     * Same logic as CHKTouchMove_X, on the vertical axis with the Y coordinates.
     */
    public static boolean CHKTouchMove_Y() {
        moveDelta = 0;
        for (int touchIndex = 0; touchIndex < CCTouch.getTouchDownCount(); touchIndex++) {
            if (CCTouch.chkTouchDown(touchIndex)) {
                touchY = CCTouch.getTouchDown_Y(touchIndex);
                touchActive = true;
                lastTouchY = touchY;
                moveCount = 0;
                moveInc = 0;
                moveSum = 0;
                tapCandidate = true;
            }
        }
        for (int touchIndex = 0; touchIndex < CCTouch.getTouchMoveCount(); touchIndex++) {
            if (CCTouch.chkTouchMove(touchIndex)) {
                touchY = CCTouch.getTouchMove_Y(touchIndex);
                touchActive = true;
                moveDelta = lastTouchY - touchY;
                moveSum += moveDelta;
                if (Math.abs(moveSum) > 12) {
                    tapCandidate = false;
                }
            }
        }
        for (int index = 0; index < CCTouch.getTouchUpCount(); index++) {
            if (CCTouch.chkTouchUp(index)) {
                if (tapCandidate) {
                    moveInc = 0;
                } else {
                    GetMoveInc();
                }
                touchActive = false;
                break;
            }
        }
        lastTouchY = touchY;
        return touchActive;
    }

    /**
     * Like CHKTouchDown, but tests this frame's touch-up points.
     */
    public static boolean CHKTouchUp(int spriteId, int x, int y) {
        for (int touchIndex = 0; touchIndex < CCTouch.getTouchUpCount(); touchIndex++) {
            if (CCTouch.chkTouchUp(touchIndex)) {
                int touchUp_X = CCTouch.getTouchUp_X(touchIndex);
                int touchUp_Y = CCTouch.getTouchUp_Y(touchIndex);
                if (Gbd.canvas.collideRectonSprite(touchUp_X, touchUp_Y, 2, 2, 2, 2, spriteId, x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Average of the recorded drag deltas, used as the fling speed after release
    private static void GetMoveInc() {
        int sum = 0;
        for (int moveIndex = 0; moveIndex < moveCount; moveIndex++) {
            sum += moveHistory[moveIndex];
        }
        // Integer division truncates toward zero: history 7, 6, 4 gives 17 / 3 = 5. An empty or
        // zero-sum history gives 0.
        if ((moveCount == 0) || (sum == 0)) {
            moveInc = 0;
        } else {
            moveInc = sum / moveCount;
        }
    }

    /**
     * True when gameTimer is a multiple of divisor. RunTime may advance the timer by 2, so a
     * multiple can be skipped. A divisor of 0 throws ArithmeticException.
     */
    public static boolean GetOneOfNum(int divisor) {
        return CCGlobal.gameTimer % divisor == 0;
    }

    /**
     * moveSum and inertiaTimer keep their values; moveSum is reset on the next touch-down anyway.
     */
    public static void InitTouchMove() {
        touchY = 0;
        lastTouchY = 0;
        touchX = 0;
        lastTouchX = 0;
        moveDelta = 0;
        touchActive = false;
        moveCount = 0;
        moveInc = 0;
        tapCandidate = false;
    }

    /**
     * True when a touch is released this frame while it is still a tap candidate. tapCandidate is
     * not cleared on release, so this holds before or after CHKTouchMove in the same frame.
     */
    public static boolean IsClick() {
        boolean click = false;
        for (int index = 0; index < CCTouch.getTouchUpCount(); index++) {
            if (CCTouch.chkTouchUp(index) && tapCandidate) {
                click = true;
                break;
            }
        }

        return click;
    }

    public static void MusicBTN(int x, int y, int layer, boolean enabled) {
        // Refreshes the saved flag from the audio state before choosing which button variant to
        // draw.
        CCSave.musicOn = Gbd.audio.getMusicEnable();
        if (CCSave.musicOn) {
            CCBTN.BTNFun(8, 4, 6, x, y, layer, enabled);
        } else {
            CCBTN.BTNFun(8, 8, 6, x, y, layer, enabled);
        }
    }

    public static double RadianToAngle(double radians) {
        return 180.0D * radians / Math.PI;
    }

    public static int Random(int bound) {
        if (bound <= 0) {
            return 0;
        }
        // 2 * bound is a multiple of bound, so each result from 0 to bound - 1 is equally likely.
        // A non-positive bound returns 0.
        return CCGlobal.random.nextInt(bound * 2) % bound;
    }

    public static void Rate() {
        // Opens the store page for this package with ACTION_VIEW, starting the activity from
        // Gbd.app.
        Uri uri = Uri.parse("market://details?id=com.game.JewelsStar");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The store page opens in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((Activity)Gbd.app).startActivity(intent);
    }

    /**
     * Same as Rate, for a different package id.
     */
    public static void Rate_DragonGem() {
        Uri uri = Uri.parse("market://details?id=com.game.DragonGem");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((Activity)Gbd.app).startActivity(intent);
    }

    /**
     * Same as Rate, for a different package id.
     */
    public static void Rate_JewelsLegend() {
        Uri uri = Uri.parse("market://details?id=com.game.JewelsLegend");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((Activity)Gbd.app).startActivity(intent);
    }

    public static void RecordMoveData(int move) {
        // Sliding window of the last 10 deltas. When full, entries 1 to 9 move down to 0 to 8,
        // dropping the oldest; the new value goes at index 9 and moveCount stays 10.
        if (moveCount >= 10) {
            for (int historyIndex = 0; historyIndex < 9; historyIndex++) {
                moveHistory[historyIndex] = moveHistory[(historyIndex + 1)];
            }
            moveCount = 9;
        }
        moveHistory[moveCount] = move;
        moveCount += 1;
    }

    // Clamps the frame time and converts it into whole 60 fps frame steps
    public static void RunTime() {
        float deltaTime = CCTimer.getDeltaTime();
        // Clamps the frame time to between 1/60 s and about 1/30 s. The clamped value is written
        // back, so the getDeltaTime call below reads it.
        if (deltaTime > 0.0333F) {
            CCTimer.setDeltaTime(0.0333F);
        }
        if (deltaTime < 0.0167F) {
            CCTimer.setDeltaTime(0.0167F);
        }
        // Example: a 0.025 s frame adds about 1.50, giving 1 step and 0.50 left. The next such
        // frame reaches 1.99, giving 1 step and 0.99 left, and the third reaches 2.49, giving 2
        // steps.
        frameRemainder += CCTimer.getDeltaTime() / 0.0167F;
        frameScale = (int)frameRemainder;
        frameRemainder -= frameScale;
        // gameTimer advances by frame steps, while frameCount advances by one per call.
        CCGlobal.gameTimer = (int)(CCGlobal.gameTimer + frameScale);
        CCGlobal.frameCount++;
    }

    public static void SceneDashCtrl() {
        // Offsets are cleared on every call, so the shake shows only on frames that pass the timer
        // below.
        CCGlobal.mapOffsetX = 0;
        CCGlobal.mapOffsetY = 0; if (CCGlobal.sceneDashCount <= 0) {
            return;
        }
        // The timer gathers frame steps; once it reaches 4, the count drops by this frame's steps.
        CCGlobal.sceneDashTimer += getDeltaTime_H(1);
        if (CCGlobal.sceneDashTimer <= 3) {
            return;
        }
        CCGlobal.sceneDashTimer = 0;
        CCGlobal.sceneDashCount -= getDeltaTime_H(1);
        if (CCGlobal.sceneDashCount < 0) {
            CCGlobal.sceneDashCount = 0;
        }
        // Example: count 15 falls to 14, and 14 % 4 = 2 selects (1, 1), so the map shifts by (2,
        // 2). When the count reaches 0, index 0 gives (-2, -2); the next call returns early.
        CCGlobal.mapOffsetX = (dashOffsetX[(CCGlobal.sceneDashCount % 4)] * 2);
        CCGlobal.mapOffsetY = (dashOffsetY[(CCGlobal.sceneDashCount % 4)] * 2);
    }

    /**
     * Draws a horizontal bar by greedy tiling. Each bars row holds a sprite id and the width it
     * covers, and a sprite id of 65535 ends the table. Example: value 25 with rows {a,10}, {b,1}
     * draws a at x and x+10, then b at x+20 to x+24. Any rest below the last step is not drawn.
     */
    public static void ShowBar_H(int value, int x, int y, int[][] bars, int layer) {
        if (value <= 0) {
            return;
        }
        for (int index = 0; (value != 0) && (bars[index][0] != 65535); index++) {
            int spriteId = bars[index][0];
            int step = bars[index][1];
            while (value >= step) {
                Gbd.canvas.writeSprite(spriteId, x, y, layer);
                value -= step;
                x += step;
            }
        }
    }

    /**
     * Draws the absolute value's digits right to left, at most 8, padded with zeros to minDigits.
     * Align 1 treats x as the left edge, 2 as the rightmost digit, and 5 as the centre; any other
     * align draws nothing.
     */
    public static int ShowNum(int value, int x, int y, int spacing, int minDigits, int align, int[] digitIds, int layer) {
        int scoreLength = 0;

        int abs = Math.abs(value);
        scoreLength = getScoreLength(abs);
        // Padding zeros also count toward the width used to shift the start.
        if (scoreLength < minDigits) scoreLength = minDigits;
        scoreLength--;
        switch (align) {
		case 1:
		    // Example: value 42, minDigits 3, spacing 10, x 100 gives x = 120. It draws 2 at 120,
		    // 4 at 110 and 0 at 100, then stops at digitPos 3.
		    x += scoreLength * spacing;
		    for (int digitPos = 0; digitPos < 8; digitPos++) {
		        // Tested before drawing: value 0 with minDigits 0 draws nothing, while minDigits 1
		        // draws a single 0.
		        if ((abs == 0) && (digitPos >= minDigits)) {
		            break;
		        }
		        int digit = abs % 10;
		        abs /= 10;
		        Gbd.canvas.writeSprite(digitIds[digit], x - digitPos * spacing, y, layer);
		    }
		    break;
        case 2:
            for (int digitPos = 0; digitPos < 8; digitPos++) {
                if ((abs == 0) && (digitPos >= minDigits)) {
                    break;
                }
                int digit = abs % 10;
                abs /= 10;
                Gbd.canvas.writeSprite(digitIds[digit], x - digitPos * spacing, y, layer);
            }
            break;
        case 3:  case 4:
        default: 
            x = 0;
            break;
		case 5:
		    // Shifts by half the width: 3 digits at spacing 10 from x 50 are drawn at 60, 50 and
		    // 40.
		    x += scoreLength * spacing / 2;
		    for (int digitPos = 0; digitPos < 8; digitPos++) {
		        if ((abs == 0) && (digitPos >= minDigits)) {
		            break;
		        }
		        int digit = abs % 10;
		        abs /= 10;
		        Gbd.canvas.writeSprite(digitIds[digit], x - digitPos * spacing, y, layer);
		    }
		    break;
        }

        // Returns the rightmost digit's x for align 1 and 5, the given x for align 2, and 0
        // otherwise.
        return x;
    }

    /**
     * Scaled version of ShowNum that also draws signId one step left of the last digit. The step
     * width follows scale, as both axes do. The break test runs after drawing, so one more digit than
     * ShowNum may be drawn.
     */
    public static void ShowNumScale(int value, int x, int y, int spacing, int minDigits, int align, int[] digitIds, int layer, float alpha, float scale, int signId) {
        int digitPos;
        int scoreLength = 0;
        
        int abs = Math.abs(value);
        scoreLength = getScoreLength(abs);
        if (scoreLength < minDigits) scoreLength = minDigits;
        scoreLength--;
        // Positions stay in floats through the step width.
        float stepWidth = spacing * scale;
      switch (align) {
		case 1:
		    x = (int)(x + scoreLength * stepWidth);
		    for (digitPos = 0; digitPos < 8; digitPos++) {
		        int digit = abs % 10;
		        abs /= 10;
		        Gbd.canvas.writeSprite(digitIds[digit], x - digitPos * stepWidth, y, layer, 1.0F, 1.0F, 1.0F, alpha, scale, scale, 0.0F, false, false);
		        // Example: 42 with minDigits 0 draws 2, then 4, and breaks with digitPos 1, so the
		        // sign lands at x - 2 * stepWidth.
		        if ((abs == 0) && (digitPos >= minDigits)) {
		            break;
		        }
		    }
		    break;
        case 2:
          for (digitPos = 0; digitPos < 8; digitPos++) {
                int digit = abs % 10;
                abs /= 10;
                Gbd.canvas.writeSprite(digitIds[digit], x - digitPos * stepWidth, y, layer, 1.0F, 1.0F, 1.0F, alpha, scale, scale, 0.0F, false, false);
                if ((abs == 0) && (digitPos >= minDigits)) {
                    break;
                }
            }
            break;
        case 3:  case 4:
        default: 
            digitPos = 0;
            break;
		case 5:
		    x = (int)(x + scoreLength * stepWidth / 2.0F);
		    for (digitPos = 0; digitPos < 8; digitPos++) {
		        int digit = abs % 10;
		        abs /= 10;
		        Gbd.canvas.writeSprite(digitIds[digit], x - digitPos * stepWidth, y, layer, 1.0F, 1.0F, 1.0F, alpha, scale, scale, 0.0F, false, false);
		        if ((abs == 0) && (digitPos >= minDigits)) {
		            break;
		        }
		    }
		    break;
      }
      
        // If the loop runs all 8 digits, digitPos ends at 8 and the sign goes at position 9. For
        // other align values no digits are drawn and the sign sits one step left of the unshifted
        // x.
        digitPos++;
        Gbd.canvas.writeSprite(signId, x - digitPos * stepWidth, y, layer, 1.0F, 1.0F, 1.0F, alpha, scale, scale, 0.0F, false, false);
    }

    /**
     * Draws at a fixed 12-pixel spacing on layer 7, at least one digit and at most 8.
     */
    public static void ShowNum_Dec(long value, int x, int y) {
        long val = Math.abs(value);
        int digitPos = 0;
        while ((digitPos < 8) && ((val != 0L) || (digitPos == 0))) {
            int digit = (int)(val % 10L);
            val /= 10L;
            Gbd.canvas.writeSprite(CCTBL.numberSprites[digit], x - digitPos * 12, y, 7);
            digitPos++;
        }
        if (value < 0) {
            // For -35, digit 5 is drawn at x and 3 at x - 12; digitPos becomes 3, so sprite 16
            // goes at x - 36.
            digitPos++;
            Gbd.canvas.writeSprite(CCTBL.numberSprites[16], x - digitPos * 12, y, 7);
        }
    }

    /**
     * Always draws eight hex digits, lowest at x, including leading zeros; numberSprites indices 0
     * to 15 are used as the digits.
     */
    public static void ShowNum_Hex(long value, int x, int y, int spacing) {
        for (int digitPos = 0; digitPos < 8; digitPos++) {
            Gbd.canvas.writeSprite(CCTBL.numberSprites[((int)(value & 0xF))], x - digitPos * spacing, y, 7);
            value >>= 4;
        }
    }

    /**
     * Same pattern as MusicBTN, using the sound-effect flag.
     */
    public static void SoundBTN(int x, int y, int layer, boolean enabled) {
        CCSave.effectOn = Gbd.audio.getSoundEnable();
        if (CCSave.effectOn) {
            CCBTN.BTNFun(7, 5, 6, x, y, layer, enabled);
        } else {
            CCBTN.BTNFun(7, 9, 6, x, y, layer, enabled);
        }
    }

    /**
     * Returns a signed step from `from` toward `to` along the shorter arc, at most maxStep in
     * size. Example: from 350 to 10 gives delta 340, so 20 the short way; a step of 5 is positive,
     * moving to 355.
     */
    public static double TurnAngle(double from, double to, double maxStep) {
        // Java % keeps the dividend's sign, so -30 becomes -30 and then 330.
        from %= 360.0D;
        if (from < 0.0D) from += 360.0D;
        to %= 360.0D;
        if (to < 0.0D) to += 360.0D;
        double delta = Math.abs(from - to);
        double turn;
        if (delta < 180.0D) {
            if (maxStep > delta) turn = delta; else turn = maxStep;
            if (from > to) turn = -turn;
        } else {
            delta = 360.0D - delta;
            if (maxStep > delta) turn = delta; else turn = maxStep;
            // A gap of exactly 180 takes this branch: from 0 to 180 turns negative.
            if (from < to) turn = -turn;
        }
        return turn;
    }

    public static int chkDataArea(int value, int limit) {
        int absLimit = Math.abs(limit);
        // Returns |limit| for a positive value and -|limit| otherwise; a value of 0 gives
        // -|limit|.
        if ((value > 0) || (value >= absLimit)) return absLimit;
        return -absLimit;
    }

    /**
     * The count-up step grows with the remaining gap and is scaled by frame steps. Example: a gap
     * of 500 gives 1 + 1 + 10 = 12, or 24 on a two-step frame. A gap below 1 gives 0.
     */
    public static int getCountSpeed(int from, int to) {
        int speed = 1;
        if (to - from < 1) speed = 0;
        if (to - from > 10) speed++;
        if (to - from > 100) speed += 10;
        if (to - from > 1000) speed += 100;
        if (to - from > 10000) speed += 1000;
        if (to - from > 100000) speed += 10000;
        return getDeltaTime_H(speed);
    }

    public static float getDeltaTime_H(float value) {
        return frameScale * value;
    }

    /**
     * Int overload; the product is truncated toward zero.
     */
    public static int getDeltaTime_H(int value) {
        return (int)(frameScale * value);
    }

    public static long getInt_H(int value) {
        // Scales by 2^16, e.g. 3 becomes 196608; the multiply is done in int before widening.
        return value * 65536;
    }

    /**
     * Meant to run after CHKTouchMove. While held, it records moveDelta even during tap candidacy
     * but returns 0 until the drag exceeds 12. After release, it returns moveInc.
     */
    public static int getMoveArea() {
        int dragDelta = 0;
        if (touchActive) {
            RecordMoveData(moveDelta);
            if (tapCandidate) {
                dragDelta = 0;
            } else {
                dragDelta = moveDelta;
            }
        } else {
            // after release the fling speed decays towards zero every 8 frames
            inertiaTimer += getDeltaTime_H(1);
            if (inertiaTimer >= 8) {
                inertiaTimer = 0;
                // Moves moveInc one unit toward 0 every 8 steps, so a fling of 5 stops after 40
                // steps.
                moveInc = (int)(moveInc + getOffset(moveInc, 0.0D, 1.0D));
            }
            dragDelta = moveInc;
        }
        return dragDelta;
    }

    /**
     * Returns a step of at most delta toward target, or the exact remainder when closer. Current
     * 5, target 0, delta 1 gives -1; current 0.5 gives -0.5; equal values give 0.
     */
    public static double getOffset(double current, double target, double delta) {
        double offset = delta;
        if (current > target) {
            if (current - target < delta) offset = -(current - target); else offset = -offset;
        } else if (target - current < delta) {
            offset = target - current;
        }
        return offset;
    }

    public static int getScoreLength(int value) {
        int length = 0;
        int absValue = Math.abs(value);
        // The do-while counts at least one digit, so 0 has length 1.
        do {
            length++;
            absValue /= 10;
        } while (absValue != 0);
        return length;
    }

    /**
     * Reports touchActive as last set by CHKTouchMove_X or CHKTouchMove_Y.
     */
    public static boolean m_IsTouch() {
        return touchActive;
    }

    public static void setGameMode(int mode) {
        // Resetting the timer restarts any GetOneOfNum cadence for the new mode.
        CCGlobal.gameTimer = 0;
        CCGlobal.gameMode = mode;
    }

    public static void setGameState(int nextState) {
        // Keeps the previous state, resets the timer, then runs the entry action for states 5, 10,
        // 11 and 14; other states need none.
        CCGlobal.lastGameState = CCGlobal.gameState;
        CCGlobal.gameState = nextState;
        CCGlobal.gameTimer = 0;
        switch (CCGlobal.gameState) {
		case 5:
		    CCGameRenderer.messageManager.postMessage(40, 61, 0);
		    break;
	   case 10:
		 CCResult.Init();
		 break;
	   case 11:
		 CCOver.Init();
		 break;
	   case 14:
		 CCGameRenderer.messageManager.postMessage(40, 69, 0);
		 break;
        default:
        	break;
        }
    }

    public static void setMusicStatus() {
        // Toggles music from its current state; CCSave.musicOn keeps the value from before the
        // toggle.
        CCSave.musicOn = Gbd.audio.getMusicEnable();
        if (CCSave.musicOn) {
            Gbd.audio.stopMusic(0);
            Gbd.audio.setMusicEnable(false);
        } else {
            CCMedia.setMenuPlay(true);
            Gbd.audio.setMusicEnable(true);
            CCMedia.PlayGameMusic();
        }
    }

    public static void setPauseSCR() {
        CCGlobal.pauseScreen = true;
    }

    public static void setSceneDash() {
        // Restarts the shake at 15 only when below 10, so repeated triggers early in a shake do
        // not extend it.
        if (CCGlobal.sceneDashCount < 10) CCGlobal.sceneDashCount = 15;
    }

    public static void setSoundStatus() {
        CCSave.effectOn = Gbd.audio.getSoundEnable();
        if (CCSave.effectOn) {
            Gbd.audio.setSoundEnable(false);
        } else {
            Gbd.audio.setSoundEnable(true);
            // The sound plays only after enabling, so it is heard only when sound is turned on.
            CCMedia.PlaySound(3);
        }
    }

    public static void showPauseSCR() {
        // One-shot: draws sprite 262 at x 160 in 36 rows 16 pixels apart on the frame after
        // setPauseSCR, then clears the flag.
        if (CCGlobal.pauseScreen) {
            for (int index = 0; index < 36; index++) {
                Gbd.canvas.writeSprite(262, 160, index * 16, 5);
            }
            CCGlobal.pauseScreen = false;
        }
    }
}
