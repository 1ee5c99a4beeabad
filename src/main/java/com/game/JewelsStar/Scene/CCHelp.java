/*
 * Runs the help screen: start picks the page from enterMode, hides the button panel and fades in
 * two text pages laid side by side. Each onUpdate reads the touches stored by onTouchEvent, moves
 * the panel through slide-in, shown and slide-out, draws page arrows and handles swiping in mode
 * 3, then runs buttons, ads and media. The button or the back key starts the slide-out; once the
 * panel is hidden, enterGameMode sets the next game mode, and updateFade then fades out and
 * switches scene.
 */
package com.game.JewelsStar.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar.CCGameRenderer;
import com.game.JewelsStar.CCObject;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Function.CCAd;
import com.game.JewelsStar.Function.CCBTN;
import com.game.JewelsStar.Function.CCMedia;
import com.game.JewelsStar.Function.CCPUB;
import com.game.JewelsStar.Function.CCTouch;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;

public class CCHelp
   implements CCObject {
   /**
    * Which help is shown and which back button style is used; set through setEnterMode before
    * start.
    */
   public static int enterMode = 0;
   public static int enterSubMode = 0;
   /**
    * Three-frame animations for the left arrow (row 0) and the right arrow (row 1).
    */
   private static final int[][] arrowSprites = new int[][]{{365, 366, 367}, {368, 369, 370}};
   /**
    * Panel position passed to the button: it slides from 520 to 460 on entry and back to 520 on
    * exit.
    */
   private final int hiddenPos = 520;
   private final int shownPos = 460;
   private final int moveStep = 8;
   private final int scrollStep = 8;
   /**
    * Page offset: 0 shows the arcade page, -320 the mineral page.
    */
   private int scrollX;
   /**
    * 32 sliding in, 33 shown, 34 sliding out.
    */
   private int state;
   private int panelPos;
   private boolean btnEnabled;

   private void updateFade() {
      // gameMode changes when enterGameMode picks the next mode; fadeState 2 keeps the fade-out
      // from restarting each frame, and the scene switches once it finishes.
      if (CCGlobal.activeGameMode != CCGlobal.gameMode) {
         if (CCGlobal.fadeState != 2) {
            this.fadeOut();
         }

         if (CCGlobal.fadeOutDone) {
            CCGameRenderer.mainScene.switchScene(CCGlobal.gameMode);
         }
      }

   }

   private void loadHelpTexts() {
      Gbd.canvas.loadText("help_arcade.tex", 0, 0);
      Gbd.canvas.loadText("help_mineral.tex", 1, 0);
      // The pages sit one 320-wide screen apart, so scrollX decides which one is visible.
      Gbd.canvas.setTextXVal(0, this.scrollX);
      Gbd.canvas.setTextXVal(1, this.scrollX + 320);
      Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3F);
      CCGlobal.fadeState = 1;
   }

   private void fadeOut() {
      Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3F);
      CCGlobal.fadeState = 2;
   }

   private void runFrame() {
      // Same lock as onTouchEvent, which writes the touch state from the input thread.
      synchronized(this) {
         CCTouch.ReadTouch();
      }

      CCPUB.RunTime();
      switch(this.state) {
      case 32:
         this.slideIn();
         break;
      case 33:
         this.waitIdle();
         break;
      case 34:
         this.slideOut();
         break;
      default:
      }

      this.drawArrows();
      this.updateScroll();
      this.idleUpdate();
      this.updateButtons();
      this.runButtons();
      CCAd.Ad();
      CCMedia.MediaContrl();
      this.updateFade();
   }

   private void drawArrows() {
      if (enterMode == 3) {
         // Advances every 8 frames through 0, 1, 2; frameCount 20 gives 20/8 = 2.
         int animFrame = CCGlobal.frameCount / 8 % 3;
         // Left arrow only on the second page, right arrow only on the first; sprite 371 is always
         // drawn between them.
         if (this.scrollX == -320) {
            Gbd.canvas.writeSprite(arrowSprites[0][animFrame], 30, 77, 4);
         }

         Gbd.canvas.writeSprite(371, 160, 77, 4);
         if (this.scrollX == 0) {
            Gbd.canvas.writeSprite(arrowSprites[1][animFrame], 290, 77, 4);
         }
      }

   }

   private void slideIn() {
      // Moves toward 460 by a time-scaled step of 8; state 33 starts once it lands exactly on 460.
      this.panelPos = (int)(this.panelPos + CCPUB.getOffset(this.panelPos, this.shownPos, CCPUB.getDeltaTime_H(this.moveStep)));
      if (this.panelPos == this.shownPos) {
         this.state = 33;
      }

   }

   private void waitIdle() {
   }

   private void slideOut() {
      this.panelPos = (int)(this.panelPos + CCPUB.getOffset(this.panelPos, this.hiddenPos, CCPUB.getDeltaTime_H(this.moveStep)));
      // Calls enterGameMode on every frame the panel sits at 520, until the mode change leads to
      // the scene switch.
      if (this.panelPos == this.hiddenPos) {
         this.enterGameMode();
      }

   }

   private void updateButtons() {
      this.btnEnabled = false;
      // The button accepts presses only while the panel is fully shown.
      if (this.panelPos == this.shownPos) {
         this.btnEnabled = true;
      }

      // Sub mode 0 uses button 14 and its sprites; any other uses button 15.
      if (enterSubMode == 0) {
         CCBTN.BTNFun(14, 24, 23, 80, this.panelPos, 3, this.btnEnabled);
      } else {
         CCBTN.BTNFun(15, 372, 373, 80, this.panelPos, 3, this.btnEnabled);
      }

   }

   private void runButtons() {
      CCBTN.BTNRun();
      switch(CCBTN.lastBtn) {
      case 14:
      case 15:
         // Falls through so lastBtn is reset and each press is handled once.
         this.state = 34;
      default:
         CCBTN.lastBtn = -1;
      }
   }

   private void enterGameMode() {
      // Help modes 3, 4, 5 and 6 lead to game modes 3, 5, 9 and 7. Any other mode does nothing,
      // and the help screen stays in slide-out.
      switch(enterMode) {
      case 3:
         CCPUB.setGameMode(3);
         break;
      case 4:
         CCPUB.setGameMode(5);
         break;
      case 5:
         CCPUB.setGameMode(9);
         break;
      case 6:
         CCPUB.setGameMode(7);
         break;
      default:
      }

   }

   // Swipes between the two help pages and snaps to the nearest page on release
   private void updateScroll() {
      if (enterMode == 3) {
         CCPUB.CHKTouchMove_X();
         // The drag distance since the last frame moves the pages.
         this.scrollX -= CCPUB.getMoveArea();
         // On release between pages, snapping starts: with no momentum the direction depends on
         // whether scrollX is past halfway (-160), so a release at -200 gives moveInc 8. Momentum
         // under 8 in either direction is raised to 8 so the snap does not crawl.
         if (!CCPUB.m_IsTouch() && this.scrollX % 320 != 0) {
            if (CCPUB.moveInc == 0) {
               if (this.scrollX < -160) {
                  CCPUB.moveInc = 8;
               } else {
                  CCPUB.moveInc = -8;
               }
            }

            if (CCPUB.moveInc > 0 && CCPUB.moveInc < 8) {
               CCPUB.moveInc = 8;
            }

            if (CCPUB.moveInc < 0 && CCPUB.moveInc > -8) {
               CCPUB.moveInc = -8;
            }
         }

         // Keeps scrollX between the two page positions.
         if (this.scrollX > 0) {
            this.scrollX = 0;
         }

         if (this.scrollX < -320) {
            this.scrollX = -320;
         }

         Gbd.canvas.setTextXVal(0, this.scrollX);
         Gbd.canvas.setTextXVal(1, this.scrollX + 320);
      }

   }

   private void idleUpdate() {
   }

   public static void setEnterMode(int mode, int subMode) {
      enterMode = mode;
      enterSubMode = subMode;
   }

   public void start() {
      // Each mode starts on a whole page: the mine's help (mode 6) on the mineral page at -320,
      // the others on the arcade page at 0.
      switch(enterMode) {
      case 6:
         this.scrollX = -320;
         break;
      default:
         this.scrollX = 0;
      }

      // Restarts the arrow animation at frame 0.
      CCGlobal.frameCount = 0;
      this.panelPos = this.hiddenPos;
      this.state = 32;
      // Recorded so updateFade notices when the mode changes.
      CCGlobal.activeGameMode = CCGlobal.gameMode;
      CCTouch.InitTouch();
      CCPUB.InitTouchMove();
      this.loadHelpTexts();
   }

   @Override
   public void onUpdate(float dt) {
      this.runFrame();
   }

   @Override
   public boolean onKeyDown(
      int keyCode,
      KeyEvent event
   ) {
      boolean result = false;
      switch(keyCode) {
      case KeyEvent.KEYCODE_BACK:
         // Back acts like button 14 only while the panel is shown, but it is consumed in any case.
         if (this.btnEnabled) {
            CCBTN.ExecBTN(14);
         }

         result = true;
      default:
         return result;
      }
   }

   @Override
   public boolean onKeyUp(
      int keyCode,
      KeyEvent event
   ) {
      return false;
   }

   @Override
   public boolean onTouchEvent(
      MotionEvent event
   ) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
         int x = (int)event.getX();
         int y = (int)event.getY();
         synchronized(this) {
            CCTouch.TouchDown_W(x, y);
         }
      } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
         int x = (int)event.getX();
         int y = (int)event.getY();
         synchronized(this) {
            CCTouch.TouchMove_W(x, y);
         }
      } else if (event.getAction() == MotionEvent.ACTION_UP) {
         int x = (int)event.getX();
         int y = (int)event.getY();
         synchronized(this) {
            CCTouch.TouchUp_W(x, y);
         }
      }

      // Touches are always reported as not consumed.
      return false;
   }
}
