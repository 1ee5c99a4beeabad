/*
 * Runs the main menu scene. startMenu resets state, starts the music and fades in the menu
 * background; each onUpdate then runs one frame through runFrame. A frame reads buffered touches
 * and steps a three-state slide machine: 32 slides the buttons in, 33 waits, and 34 slides them
 * out and then acts. It also spawns effect nodes, draws and polls the buttons, and finally checks
 * whether the global game mode changed, so it can fade out and switch scenes. menuMode picks the
 * button set, and selectedItem carries the chosen action from the tap or back key to the end of
 * the slide-out.
 */
package com.game.JewelsStar.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.adControler.CCUtils;
import com.adControler.FyAdControler;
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

/**
 * 游戏主菜单场景
 */
public class CCMenu implements CCObject {
    /**
     * True only while menuX sits exactly at shownX; every button gets this flag, so buttons
     * respond only once the menu has fully arrived.
     */
    private boolean menuActive;
    /**
     * Frame countdowns to the next spawn of each effect kind; the Java default of 0 makes both
     * fire on the first frame.
     */
    private int spawnTimerA;
    private int spawnTimerB;
    /**
     * Button id or back-key code stored when the slide-out starts; slideOutAndAct reads it once
     * menuX reaches hiddenX.
     */
    private int selectedItem;
    /**
     * X of the left button column; the right column is drawn at 320 - menuX, so at -80 it sits at
     * 400 and both columns meet at 160 when shown.
     */
    private int menuX;
    /**
     * X of the music and sound buttons; the rate and help buttons mirror it at 320 - toggleX.
     */
    private int toggleX;
    /**
     * 0 shows the main button set, 1 shows the continue-or-restart set for classic mode.
     */
    private int menuMode;
    private final int hiddenX;
    private final int shownX;
    private final int menuSlideRate;
    private final int toggleHiddenX;
    private final int toggleShownX;
    private final int toggleSlideRate;
    /**
     * The menu slides from -80 to 160 at rate 16, and the toggles slide from 400 to 290 at the
     * slower rate 8.
     */
    public CCMenu() {
        this.hiddenX = -80;
        this.shownX = 160;
        this.menuSlideRate = 16;
        this.toggleHiddenX = 400;
        this.toggleShownX = 290;
        this.toggleSlideRate = 8;
    }
    // Base point (x, y) and random spread for the second kind of spawned effect
    private static final int[][] spawnPoints = {
            {0x24, 0x68, 0x10}, {0x4a, 0x98, 0x14},
            {0xa0, 0xa8, 0x18}, {0xf0, 0x98, 0x14},
            {0x11c, 0x68, 0x10}
    };
    /**
     * Records the current gameMode as active so that handleSceneChange stays idle, places both
     * columns off-screen and enters state 32 so the next frame slides in; it is also rerun after
     * the more-games action to replay the slide.
     */
    private void initMenu() {
        this.menuMode = 0;
        this.menuActive = false;
        CCGlobal.frameCount = 0;
        CCGlobal.activeGameMode = CCGlobal.gameMode;
        this.menuX = this.hiddenX;
        this.toggleX = this.toggleHiddenX;
        CCBTN.InitBTN();
        CCTouch.InitTouch();
        CCNodeObj.InitNode();
        CCPUB.setGameState(32);
    }
    /**
     * Starts the fade-out only once, since fadeState becomes 2; the scene switch waits for a later
     * frame on which fadeOutDone is set.
     */
    private void handleSceneChange() {
        if (CCGlobal.activeGameMode != CCGlobal.gameMode) {
            if (CCGlobal.fadeState != 2) {
                this.fadeOutMenu();
            }
            if (CCGlobal.fadeOutDone) {
                CCGameRenderer.mainScene.switchScene(CCGlobal.gameMode);
            }
        }
    }
    private void fadeInMenu() {
        Gbd.canvas.loadText("menu.tex", 0, 0);
        Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3F);
        CCGlobal.fadeState = 1;
    }
    private void fadeOutMenu() {
        Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3F);
        CCGlobal.fadeState = 2;
    }
    /**
     * Positions update before drawButtons, so buttons draw at this frame's positions;
     * handleSceneChange runs last, so a mode set this frame starts its fade on the same frame.
     */
    private void runFrame() {
        FyAdControler.showBannerBottom();
        synchronized (this) {
            CCTouch.ReadTouch();
        }
        switch (CCGlobal.gameState) {
            case 32:
                this.slideIn();
                break;
            case 33:
                this.idle();
                break;
            case 34:
                this.slideOutAndAct();
        }
        CCPUB.RunTime();
        this.spawnObjects();
        this.drawButtons();
        this.handleButtons();
        CCAd.Ad();
        CCMedia.MediaContrl();
        CCNodeObj.ExecNode();
        this.handleSceneChange();
    }
    private void spawnObjects() {
        // Post-decrement: the branch fires when the counter was 0, then the counter is reloaded
        // with Random(30) + 30 frames.
        if (this.spawnTimerA-- == 0) {
            this.spawnTimerA = CCPUB.Random(0x1e) + 0x1e;
            int x;
            int y;
            // A coin flip picks between a wide band across the top area and a smaller central box.
            if (CCPUB.Random(2) == 1) {
                x = CCPUB.Random(0x118) + 0x18;
                y = CCPUB.Random(0x22) + 0x1e;
            } else {
                x = CCPUB.Random(128) + 96;
                y = CCPUB.Random(32) + 88;
            }
            CCNodeObj.nodeLists[0].spawn(11, x, y, 0, 0);
        }
        // One of the five spawnPoints is picked and each axis is jittered by Random(2*spread) -
        // spread; for {0xa0, 0xa8, 0x18} that is Random(48) - 24 around (160, 168).
        if (this.spawnTimerB-- == 0) {
            this.spawnTimerB = CCPUB.Random(30) + 40;
            int pointIndex = CCPUB.Random(5);
            int spread = spawnPoints[pointIndex][2];
            CCNodeObj.nodeLists[0].spawn(12, spawnPoints[pointIndex][0] + (CCPUB.Random(spread * 2) - spread), spawnPoints[pointIndex][1] + (CCPUB.Random(spread * 2) - spread), 0, 0);
        }
    }
    /**
     * The toggle column's arrival is not checked; the switch to state 33 waits for menuX to equal
     * shownX exactly after the int cast.
     */
    private void slideIn() {
        this.toggleX = (int)(this.toggleX + CCPUB.getOffset(this.toggleX, this.toggleShownX, CCPUB.getDeltaTime_H(this.toggleSlideRate)));
        this.menuX = (int)(this.menuX + CCPUB.getOffset(this.menuX, this.shownX, CCPUB.getDeltaTime_H(this.menuSlideRate)));
        if (this.menuX == this.shownX) {
            CCPUB.setGameState(33);
        }
    }
    private void idle() {
    }
    /**
     * Acts only once menuX equals hiddenX. Item 3 goes straight to mode 8 when no classic stage is
     * saved; otherwise it switches to menuMode 1 and slides back in to show the continue prompt.
     * Item 13 discards the save first, 105 keeps it, and 14 returns to the main set.
     */
    private void slideOutAndAct() {
        this.toggleX = (int)(this.toggleX + CCPUB.getOffset(this.toggleX, this.toggleHiddenX, CCPUB.getDeltaTime_H(this.toggleSlideRate)));
        this.menuX = (int)(this.menuX + CCPUB.getOffset(this.menuX, this.hiddenX, CCPUB.getDeltaTime_H(this.menuSlideRate)));
        if (this.menuX == this.hiddenX) {
            switch (this.selectedItem) {
                case 1: {
                    CCGlobal.gameType = 1;
                    CCPUB.setGameMode(13);
                    break;
                }
                case 2: {
                    CCGlobal.gameType = 2;
                    CCPUB.setGameMode(6);
                    break;
                }
                case 3: {
                    CCGlobal.gameType = 3;
                    if (CCSave.classicContinueStage == 0) {
                        CCPUB.setGameMode(8);
                        break;
                    }
                    this.menuMode = 1;
                    CCPUB.setGameState(32);
                    break;
                }
                case 4: {
                    CCUtils.moreGames();
                    this.initMenu();
                    break;
                }
                case 5: {
                    CCHelp.setEnterMode(3, 0);
                    CCPUB.setGameMode(11);
                    break;
                }
                case 13: {
                    CCSave.ClassicDisContinue();
                    CCPUB.setGameMode(8);
                    break;
                }
                case 14: {
                    this.menuMode = 0;
                    CCPUB.setGameState(32);
                    break;
                }
                case 16: {
                    CCPUB.setGameMode(12);
                    break;
                }
                case 105: {
                    CCPUB.setGameMode(8);
                    break;
                }
            }
        }
    }
    /**
     * The left column follows menuX and the right column follows 320 - menuX, so the two slide in
     * from opposite sides.
     */
    private void drawButtons() {
        this.menuActive = false;
        if (this.menuX == this.shownX) {
            this.menuActive = true;
        }
        if (this.menuMode == 0) {
            CCBTN.BTNFun(1, 0, 11, this.menuX, 0xf0, 3, this.menuActive);
            CCBTN.BTNFun(2, 1, 11, 320 - this.menuX, 300, 3, this.menuActive);
            CCBTN.BTNFun(3, 654, 11, this.menuX, 360, 3, this.menuActive);
            CCBTN.BTNFun(4, 2, 11, 320 - this.menuX, 420, 3, this.menuActive);
        } else {
            CCBTN.BTNFun(13, 655, 11, this.menuX, 260, 3, this.menuActive);
            CCBTN.BTNFun(105, 656, 11, 320 - this.menuX, 325, 3, this.menuActive);
            CCBTN.BTNFun(14, 657, 11, this.menuX, 390, 3, this.menuActive);
        }
        // While a banner is shown, the bottom row is lifted by 48 so it stays above the banner.
        int offsetY;
        if (FyAdControler.isBannerReceived()) {
            offsetY = -48;
        } else {
            offsetY = 0;
        }
        CCPUB.MusicBTN(this.toggleX, 400 + offsetY, 3, this.menuActive);
        CCPUB.SoundBTN(this.toggleX, 450 + offsetY, 3, this.menuActive);
        CCBTN.BTNFun(201, 10, 6, 320 - this.toggleX, 400 + offsetY, 3, this.menuActive);
        CCBTN.BTNFun(5, 3, 6, 320 - this.toggleX, 450 + offsetY, 3, this.menuActive);
    }
    /**
     * Menu items do not act at once: they store their id and start the slide-out, while the rate,
     * sound and music buttons act immediately. lastBtn is reset to -1 so each press is handled
     * only once.
     */
    private void handleButtons() {
        CCBTN.BTNRun();
        switch (CCBTN.lastBtn) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 13:
            case 14:
            case 105: {
                this.selectedItem = CCBTN.lastBtn;
                CCPUB.setGameState(34);
                break;
            }
            case 7: {
                CCPUB.setSoundStatus();
                break;
            }
            case 201: {
                CCPUB.Rate();
                break;
            }
            case 8: {
                CCPUB.setMusicStatus();
            }
        }
        CCBTN.lastBtn = -1;
    }
    /**
     * Order matters: initMenu sets state 32 and the positions before the fade-in shows the scene.
     */
    public void startMenu() {
        this.initMenu();
        CCMedia.PlayGameMusic();
        this.fadeInMenu();
    }
    @Override
    public void onUpdate(float delta) {
        this.runFrame();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        switch (keyCode) {
            default: {
                break;
            }
            case KeyEvent.KEYCODE_BACK: {
                if (this.menuMode == 0) {
                    this.selectedItem = 16;
                } else {
                    this.selectedItem = 14;
                }
                CCPUB.setGameState(34);
                handled = true;
            }
        }
        return handled;
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        return false;
    }
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Raw coordinates go to CCTouch under this object's lock, the same lock runFrame holds
        // while calling ReadTouch; the event is never reported as consumed.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int intX = (int) motionEvent.getX();
            int intY = (int) motionEvent.getY();
            synchronized (this) {
                CCTouch.TouchDown_W(intX, intY);
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            int intX = (int) motionEvent.getX();
            int intY = (int) motionEvent.getY();
            synchronized (this) {
                CCTouch.TouchMove_W(intX, intY);
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            int intX = (int) motionEvent.getX();
            int intY = (int) motionEvent.getY();
            synchronized (this) {
                CCTouch.TouchUp_W(intX, intY);
            }

        }
        return false;
    }
}
