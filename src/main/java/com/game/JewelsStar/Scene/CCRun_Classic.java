/*
 * Runs a classic-mode play session. startScene sets state 1, and each frame runFrame reads touches
 * and steps a state machine: 1 starts a new run, 3 builds the next stage, 5 waits with the timer
 * paused, 6 plays, 9 pauses, 10 shows results and 13 asks for a rating. After the state step, the
 * same frame draws the board, HUD and pause panel, polls buttons, maps the back key to a button id
 * for the current state, applies pause requests and checks for a scene change. Score, levelIndex
 * and timing live in the shared CCGlobal fields, so stages 3 and 1 differ only in what they reset.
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
import com.game.JewelsStar.Function.CCInfo;
import com.game.JewelsStar.Function.CCMSG;
import com.game.JewelsStar.Function.CCMedia;
import com.game.JewelsStar.Function.CCPUB;
import com.game.JewelsStar.Function.CCProgressBar;
import com.game.JewelsStar.Function.CCRate;
import com.game.JewelsStar.Function.CCResult;
import com.game.JewelsStar.Function.CCTouch;
import com.game.JewelsStar.Maze.CCJewelsMAP;
import com.game.JewelsStar.Maze.CCMineMAP;
import com.game.JewelsStar.Maze.CCScrMAP;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.utils.CCTimer;

/**
 * 经典模式游戏运行场景
 */
public class CCRun_Classic implements CCObject {
    /**
     * Ten background textures; fadeInRandomScene picks one per entry with Random(10).
     */
    private static final String[] sceneFiles = {"scene_a1.tex", "scene_a2.tex", "scene_a3.tex", "scene_a4.tex", "scene_b1.tex", "scene_b2.tex", "scene_b3.tex", "scene_b4.tex", "scene_c1.tex", "scene_c3.tex"};

    /**
     * Full reset for a new run: score, combo and levelIndex go to 0, and bestScore is taken from
     * the first entry of the saved classic scores.
     */
    private void resetClassicRun() {
        CCGlobal.frameCount = 0;
        CCGlobal.roundCombo = 0;
        CCGlobal.score = 0;
        CCGlobal.levelIndex = 0;
        CCSave.ClassicContinue();
        CCGlobal.bestScore = CCSave.classicScores[0];
    }

    /**
     * Only the frame counter is cleared, so score, combo and levelIndex carry over into the next
     * stage.
     */
    private void clearCounter() {
        CCGlobal.frameCount = 0;
    }

    /**
     * Same pattern as the menu: fade out once, then switch when fadeOutDone is set.
     */
    private void handleSceneChange() {
        if (CCGlobal.activeGameMode != CCGlobal.gameMode) {
            if (CCGlobal.fadeState != 2) {
                this.fadeOutScene();
            }
            if (CCGlobal.fadeOutDone) {
                CCGameRenderer.mainScene.switchScene(CCGlobal.gameMode);
            }
        }
    }

    private void fadeInRandomScene() {
        int sceneIndex = CCPUB.Random(10);
        Gbd.canvas.loadText(sceneFiles[sceneIndex], 0, 0);
        Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3F);
        CCGlobal.fadeState = 1;
    }

    private void fadeOutScene() {
        Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3F);
        CCGlobal.fadeState = 2;
    }

    /**
     * States 1 and 3 both rebuild nodes, board and timer and move to 5 within the same frame.
     * State 9 zeroes the timer delta as well as pausing the bar, and the HUD calls that follow
     * still run in every state.
     */
    private void runFrame() {
        synchronized (this) {
            CCTouch.ReadTouch();
        }

        CCPUB.RunTime();
        switch (CCGlobal.gameState) {
            case 1: {
                CCNodeObj.InitNode();
                this.resetClassicRun();
                CCJewelsMAP.Init();
                CCProgressBar.InitTime();
                CCPUB.setGameState(5);
                break;
            }
            case 3: {
                CCNodeObj.InitNode();
                this.clearCounter();
                CCJewelsMAP.Init();
                CCProgressBar.InitTime();
                CCPUB.setGameState(5);
                break;
            }
            case 5: {
                CCProgressBar.setTimePause();
                break;
            }
            case 6: {
                CCJewelsMAP.Main();
                CCScrMAP.Main();
                CCMineMAP.Main();
                break;
            }
            case 9: {
                CCProgressBar.setTimePause();
                CCTimer.setDeltaTime(0.0F);
                CCPUB.setPauseSCR();
                break;
            }
            case 10: {
                CCResult.Main();
                break;
            }
            case 13: {
                CCRate.RateFun();
                break;
            }
        }
        CCScrMAP.ShowSCRMap();
        CCInfo.Main();
        CCProgressBar.Main();
        this.drawButtons();
        this.handleButtons();
        CCAd.Ad();
        CCMedia.MediaContrl();
        CCPUB.SceneDashCtrl();
        CCPUB.showPauseSCR();
        CCNodeObj.ExecNode();
        CCMSG.MsgLoop();
        this.handleBackKey();
        this.checkPauseRequest();
        this.handleSceneChange();
    }

    /**
     * Pause is honoured only in state 6. Both flags are cleared every frame, so a request that
     * arrives in any other state is dropped, not deferred.
     */
    private void checkPauseRequest() {
        if (CCGlobal.pauseRequested && CCGlobal.gameState == 6) {
            CCPUB.setGameState(9);
        }
        CCGlobal.pauseRequested = false;
        CCGlobal.resumeRequested = false;
    }

    /**
     * Per state: 6 gives 100 (pause), 9 gives 101 (resume), 10 or 11 give 6 (back to mode 3) and
     * 13 gives 202 (decline rating); back is ignored in every other state.
     */
    private void handleBackKey() {
        if (CCTouch.getKeyBack()) {
            switch (CCGlobal.gameState) {
                case 6: {
                    CCBTN.ExecBTN(100);
                    break;
                }
                case 9: {
                    CCBTN.ExecBTN(101);
                    break;
                }
                case 10:
                case 11: {
                    CCBTN.ExecBTN(6);
                    break;
                }
                case 13: {
                    CCBTN.ExecBTN(202);
                }
            }
        }
    }

    /**
     * The pause button 100 is always drawn top-right but is enabled only in state 6; state 9 adds
     * the panel sprite and a resume, exit, music, sound and help row.
     */
    private void drawButtons() {
        if (CCGlobal.gameState == 6) {
            CCBTN.BTNFun(100, 12, 13, 293, 16, 3, true);
        } else {
            CCBTN.BTNFun(100, 12, 13, 293, 16, 3, false);
        }
        switch (CCGlobal.gameState) {
            case 9: {
                Gbd.canvas.writeSprite(14, 160, 120, 6);
                CCBTN.BTNFun(101, 15, 11, 160, 220, 6, true);
                CCBTN.BTNFun(6, 17, 11, 160, 290, 6, true);
                CCPUB.MusicBTN(240, 360, 6, true);
                CCPUB.SoundBTN(160, 360, 6, true);
                CCBTN.BTNFun(5, 3, 6, 80, 360, 6, true);
            }
        }
    }

    /**
     * Button 5 opens help with enter mode 5, and restartScene later resumes the paused run. Button
     * 102 discards the save and restarts through state 1. Buttons 201 and 202 store rate flag 1 or
     * 2, save, and go to the result state 10.
     */
    private void handleButtons() {
        CCBTN.BTNRun();
        switch (CCBTN.lastBtn) {
            case 5: {
                CCHelp.setEnterMode(5, 0);
                CCPUB.setGameMode(11);
                break;
            }
            case 6: {
                CCPUB.setGameMode(3);
                break;
            }
            case 7: {
                CCPUB.setSoundStatus();
                break;
            }
            case 8: {
                CCPUB.setMusicStatus();
                break;
            }
            case 100: {
                if (CCGlobal.gameState == 6) {
                    CCPUB.setGameState(9);
                    break;
                }
                break;
            }
            case 101: {
                if (CCGlobal.gameState == 10) {
                    CCPUB.setGameState(6);
                }
                CCPUB.setGameState(6);
                break;
            }
            case 102: {
                CCSave.ClassicDisContinue();
                CCPUB.setGameState(1);
                break;
            }
            // With a world maximum of 10, advancing levelIndex from 8 to 9 matches 10 - 1 and
            // leaves for mode 10.
            case 105: {
                // levelIndex is advanced before the check. When it reaches the world's level count
                // minus one, the scene hands off to mode 10 instead of starting another stage,
                // which state 3 builds without resetting the run.
                if (++CCGlobal.levelIndex == CCSave.getWorldLevelMax(CCGlobal.currentWorld) - 1) {
                    CCPUB.setGameMode(10);
                    break;
                }
                CCPUB.setGameState(3);
                break;
            }
            case 201: {
                CCPUB.Rate();
                CCSave.UpDataRateFlag(1);
                CCSave.UpdataData();
                CCPUB.setGameState(10);
                break;
            }
            case 202: {
                CCSave.UpDataRateFlag(2);
                CCSave.UpdataData();
                CCPUB.setGameState(10);
                break;
            }
        }
        CCBTN.lastBtn = -1;
    }

    @Override
    public void onUpdate(float delta) {
        this.runFrame();
    }

    /**
     * Back from the help screen: the paused run goes on, as in the stage and mine scenes.
     */
    public void restartScene() {
        CCGlobal.activeGameMode = CCGlobal.gameMode;
        CCTouch.InitTouch();
        this.fadeInRandomScene();
    }

    /**
     * Clears stale pause and resume flags so they cannot pause the new run, and sets state 1 so
     * the next frame performs the full reset.
     */
    public boolean startScene() {
        CCGlobal.activeGameMode = CCGlobal.gameMode;
        CCGlobal.pauseRequested = false;
        CCGlobal.resumeRequested = false;
        CCPUB.setGameState(1);
        CCTouch.InitTouch();
        CCNodeObj.InitNode();
        this.fadeInRandomScene();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        switch (keyCode) {
            default: {
                break;
            }
            case KeyEvent.KEYCODE_BACK: {
                handled = true;
                CCTouch.KeyBack(true);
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
