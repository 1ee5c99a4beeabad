/*
 * Runs the end-of-game result screen. Init picks the mode from CCGlobal.gameType, records the
 * score through CCSave and prepares values, then Main draws one frame. Stage results step through
 * states: panel slide (1), counting the time bonus and score into a sum (2), star reveal (3) and
 * menu (4). Classic results go from 1 straight to 4, and mine results have no states. panelX,
 * menuY, state and stateTimer are shared by all modes, so Init must run before Main for each
 * result. Stage results also pace interstitial ads with CCGlobal.adCounter.
 */
package com.game.JewelsStar.Function;

import com.adControler.FyAdControler;
import com.game.JewelsStar.CCGameRenderer;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCSave;
import com.game.JewelsStar.Data.CCTBL;
import com.game.JewelsStar.Maze.CCMineMAP;
import com.rabbit.gbd.Gbd;

public class CCResult {    
	private static int state;
	private static int panelX;
    private static int menuY;
    private static boolean menuReady;
    
    private static int stateTimer;
    private static int soundTimer;
    
    private static int bestScore;
    private static int timeBonus;
    private static int scoreTotal;
    private static int scoreSum;
    
    private static int stageScore;
    private static int starCount;
    
    private static int rateStep;
    
    private static int bestDepth;
    private static int mineDepth;
    
    private static boolean adShown;

    private static int adTimer;
    
    private final static int[] starXs = { 80, 160, 240 };
    
    /**
     * Deferred ad for results where Stage_Init showed none. It waits until the menu has settled
     * plus 32 more time units, then shows the ad once.
     */
    private static void AdShowCtrl() {
    	if (CCGlobal.adCounter + 1 != CCGlobal.adInterval) return;
        if (!menuReady || adShown) return;
        
        adTimer += CCPUB.getDeltaTime_H(1);
        if (adTimer >= 32) {
            FyAdControler.showInterstitialAd();
            CCGlobal.adCounter++;                        
            adShown = true;
        }
    }
    
    private static void Classic_Init() {
        SetState(1);
        
        panelX = -80;
        menuY = 100;
        menuReady = false;
                
        bestScore = CCGlobal.bestScore;      
        scoreTotal = CCGlobal.score;      
        CCSave.UpDataClassicInfo( CCGlobal.score );
    }
    
    private static void Classic_Main() {
    	CCPUB.setPauseSCR();                  

    	Gbd.canvas.writeSprite(660, 160, 80, 6);
        
        switch (state) {
            case 1 : MoveCtrl_Classic();  break;
            case 4 : MenuCtrl_Classic(); ShowMenu_Classic();  break;
        }
        
        ShowScore_Classic();
    }   
    
    /**
     * Waits 64 units, then moves the time bonus and the score into scoreSum in CCPUB.getCountSpeed
     * steps, each step capped at what is left. A touch finishes both at once. After both reach
     * zero it holds until 112, then moves to star rating.
     */
    private static void CountCtrl_Stage() {
    	if(stateTimer < 64) {
            stateTimer += CCPUB.getDeltaTime_H(1);        
    	} else {
            int countSpeed = CCPUB.getCountSpeed(0,timeBonus);
            if (countSpeed > timeBonus) countSpeed = timeBonus;
	        
	        scoreSum += countSpeed;
	        timeBonus -= countSpeed;
	        
            countSpeed = CCPUB.getCountSpeed(0,scoreTotal);
	        if (countSpeed > scoreTotal) countSpeed = scoreTotal;
	        
	        scoreSum += countSpeed;
	        scoreTotal -= countSpeed;
	        
	        if (CCTouch.getTouchDownCount() != 0) {
	            scoreSum += timeBonus;
	            timeBonus = 0;
	            scoreSum += scoreTotal;
	            scoreTotal = 0;
	        }
	        
	        if (timeBonus != 0 || scoreTotal != 0) {
	        	soundTimer += CCPUB.getDeltaTime_H(1);	            
	            if (soundTimer > 3) {
	                soundTimer = 0;
	                CCMedia.PlaySound(7);
	            }
	        }
	        
	        if(timeBonus == 0 && scoreTotal == 0) {
	        	if (stateTimer < 64 + 48) {
	                stateTimer += CCPUB.getDeltaTime_H(1); 
	            } else {
	                SetState(3);
	            }
	        }
    	}    	
    }
    
    public static void Init() {
        switch (CCGlobal.gameType) {
            case 1:    
                 Stage_Init();           
                 CCSave.UpdataData();
                 break;
                 
            case 2:     
                 Mine_Init();        
                 CCSave.UpdataData();
                 break;
                 
            case 3:
                 Classic_Init();
                 CCSave.UpdataData();
                 break;
        }        
    }
    
    public static void Main() {
        switch (CCGlobal.gameType) {
            case 1:  Stage_Main();    break; 
            case 2:  Mine_Main();     break;
            case 3:  Classic_Main();  break;
        }        
    }
    
    
    private static void MenuCtrl_Classic() {
    	// menuY eases from 100 to 0, sliding the buttons up; menuReady is set only when it lands
    	// exactly on 0.
    	menuY += CCPUB.getOffset(menuY, 0, CCPUB.getDeltaTime_H(8));
        if(menuY == 0) menuReady = true;
    }
    
    private static void MenuCtrl_Stage() {
    	menuY += CCPUB.getOffset(menuY, 0, CCPUB.getDeltaTime_H(8));
        if(menuY == 0) menuReady = true;
    }
    
    private static void Mine_Init() {      
        panelX = -80;        
        
        bestScore = CCSave.mineBestScore;        

        scoreTotal = CCGlobal.score;
        bestDepth = CCSave.mineBestDepth;
        mineDepth = CCMineMAP.getMineDepth();
        CCSave.UpDataMineInfo( CCGlobal.score, mineDepth );
    }

    private static void Mine_Main() {
    	CCPUB.setPauseSCR();
    	
    	Gbd.canvas.writeSprite(388, 160, 80, 6);
        
        // The panel slides to 160 and menuReady is set at once, with no state machine.
        panelX += CCPUB.getOffset(panelX, 160, CCPUB.getDeltaTime_H(16));
        menuReady = true;
        
        Gbd.canvas.writeSprite(384, panelX - 70, 144, 6);
        Gbd.canvas.writeSprite(385, panelX - 70, 176, 6);
        Gbd.canvas.writeSprite(386, panelX - 70, 208, 6);
        Gbd.canvas.writeSprite(380, panelX - 70, 290, 6);

        // Numbers sit at 320 - panelX and move opposite the labels, so both settle when panelX
        // reaches 160. The end positions that ShowNum returns place the unit sprites after the
        // depth values.
        CCPUB.ShowNum(bestScore, 320 - panelX + 40, 144, 12, 1, 5, CCTBL.resultNumbers, 6);        
        int bestEnd = CCPUB.ShowNum( bestDepth, 320 - panelX + 40, 176, 12, 1, 5, CCTBL.resultNumbers, 6);
        int depthEnd = CCPUB.ShowNum(mineDepth, 320 - panelX + 40, 208, 12, 1, 5, CCTBL.depthNumbers, 6);
        CCPUB.ShowNum(scoreTotal, 320 - panelX + 50, 290, 16, 1, 5, CCTBL.scoreNumbers, 6);
        
        Gbd.canvas.writeSprite(648, bestEnd + 14, 176, 6);
        Gbd.canvas.writeSprite(647, depthEnd + 14, 208, 6);
        Gbd.canvas.writeSprite(387, panelX - 70, 240, 6);
         
        CCProgressBar.TimeShow_Num(CCProgressBar.getRunTime(), 320 - panelX + 30, 240, 6);
        
        CCBTN.BTNFun(6, 377, 23, 80, 380, 6, menuReady);
        CCBTN.BTNFun(102, 376, 23, 240, 380, 6, menuReady);
    } 
    
    private static void MoveCtrl_Classic() {
    	panelX += CCPUB.getOffset(panelX, 160, CCPUB.getDeltaTime_H(16));
        if(panelX == 160) SetState(4);
    }
    
    private static void MoveCtrl_Stage() {
    	panelX += CCPUB.getOffset(panelX, 160, CCPUB.getDeltaTime_H(16));
        if(panelX == 160) SetState(2);
    }
    
    /**
     * One step every 32 units: steps 0 to 2 each post a star message if that star was earned, step
     * 3 only waits, and step 4 opens the menu. With 2 stars, step 2 posts nothing.
     */
    private static void Rate_Stage() {
    	stateTimer += CCPUB.getDeltaTime_H(1);
    	
        if(stateTimer >= 32) {
            stateTimer = 0;
            switch (rateStep) {
                case 0 :
                case 1 :
                case 2 : 
                    if(rateStep < starCount) {
                    	CCGameRenderer.messageManager.postMessage(40, 56, 0, 0, starXs[rateStep], 310);
                    }                     
                    break;
                case 4 : 
                	SetState(4); 
                	break;
            }
            
            rateStep++;
        }    	
    }
    
    /**
     * Also restarts stateTimer, which each state uses for its own timing.
     */
    private static void SetState(int s) {
        stateTimer = 0;
        state = s;
    }

    private static void ShowMenu_Classic() {
        CCBTN.BTNFun(102, 376, 23, 240, menuY + 420, 6, menuReady);
        CCBTN.BTNFun(6, 377, 23, 80, menuY + 420, 6, menuReady);
    }
    
    private static void ShowMenu_Stage() {
        CCBTN.BTNFun(105, 375, 23, 160, menuY + 375, 6, menuReady);
        CCBTN.BTNFun(102, 376, 23, 80, menuY + 430, 6, menuReady);
        CCBTN.BTNFun(6, 377, 23, 240, menuY + 430, 6, menuReady);
    }
    
    /**
     * Ten saved entries. Every entry equal to scoreTotal, ties included, is hidden on 8 of every
     * 32 frames.
     */
    private static void ShowScore_Classic() {
    	for (int i = 0; i < 10; i++) {
            // the entry equal to this game's score blinks
            if(CCSave.classicScores[i] != scoreTotal || (CCGlobal.frameCount % 32) >= 8) {        		
            	Gbd.canvas.writeSprite(671, panelX - 100, i*20 + 140, 6);
            	CCPUB.ShowNum(i + 1, panelX - 80, i*20 + 140, 12, 1, 1, CCTBL.rankNumbers, 6);
            	CCPUB.ShowNum(CCSave.classicScores[i], panelX + 40, i*20 + 140, 12, 1, 1, CCTBL.resultNumbers, 6);
            }             
        }
            
    	Gbd.canvas.writeSprite(380, panelX - 60, 360, 6);
        CCPUB.ShowNum(scoreTotal, panelX + 30, 360, 16, 1, 1, CCTBL.scoreNumbers, 6);
    }
    
    private static void ShowScore_Stage() {
    	Gbd.canvas.writeSprite(381, panelX - 60, 145, 6);
    	Gbd.canvas.writeSprite(382, panelX - 60, 180, 6);
    	Gbd.canvas.writeSprite(383, panelX - 60, 215, 6);
    	Gbd.canvas.writeSprite(380, panelX - 60, 250, 6);

        CCPUB.ShowNum(bestScore, panelX + 20, 145, 12, 1, 1, CCTBL.resultNumbers, 6);
        CCPUB.ShowNum(timeBonus, panelX + 20, 180, 12, 1, 1, CCTBL.resultNumbers, 6);
        CCPUB.ShowNum(scoreTotal, panelX + 20, 215, 12, 1, 1, CCTBL.resultNumbers, 6);
        CCPUB.ShowNum(scoreSum, panelX + 30, 250, 16, 1, 1, CCTBL.scoreNumbers, 6);   
    }
    
    private static void ShowStar_Stage() {
    	Gbd.canvas.writeSprite(378, panelX - 80, 310, 6);
        Gbd.canvas.writeSprite(378, panelX + 0, 310, 6);
        Gbd.canvas.writeSprite(378, panelX + 80, 310, 6);
    }
    
    private static void ShowTital_Stage() {
    	// The title starts at x 400 while panelX is -80 and meets the panel at 160.
    	Gbd.canvas.writeSprite(374, 320 - panelX, 80, 6);
    }
    
    public static void Stage_Init() {      
        rateStep = 0;
        
        SetState(1);
        
        panelX = -80;
        menuY = 100;
        menuReady = false;
        
        bestScore = CCGlobal.bestScore;
        // The bar fraction left when the stage ended, times 100000: 0.42 left gives a 42000-point
        // bonus.
        timeBonus = (int)(CCProgressBar.getTimeLastPercent() * 100000);
        CCInfo.CountScoreB();
             
        // Read after CCInfo.CountScoreB(), so any change that call makes to CCGlobal.score is
        // counted.
        scoreTotal = CCGlobal.score;
        scoreSum = 0;
        
        stageScore = timeBonus + scoreTotal;
        
        // One star per threshold of stageScore, clamped to 1 to 3. In world 1, 70000 points give
        // 70000 / 31500 = 2 stars.
        switch (CCGlobal.currentWorld) {        	
            case 2: starCount = stageScore / 28500; break;
            case 3: starCount = stageScore / 25500; break;
            case 4: starCount = stageScore / 24000; break;
            default: starCount = stageScore / 31500; 
        }
        
        if(starCount > 3) starCount = 3;
        if(starCount < 1) starCount = 1;
        CCSave.UpDataStageInfo( CCGlobal.levelIndex, stageScore, starCount );
        
        adTimer = 0;
        adShown = false;
        
        // With an interval of 2, a counter at 0 shows an ad here and becomes 1. A counter at 1
        // defers to AdShowCtrl, which raises it to 2, and the next result resets it to 0. With no
        // other changes to adCounter, every stage result shows one ad.
        CCGlobal.adInterval = 2;
        if (CCGlobal.adCounter >= CCGlobal.adInterval) CCGlobal.adCounter = 0;
        if (CCGlobal.adCounter + 1 != CCGlobal.adInterval) {
            FyAdControler.showInterstitialAd();
            CCGlobal.adCounter++;                        
            adShown = true;
        }       
    }
    
    public static void Stage_Main() {   
    	CCPUB.setPauseSCR();                  
        
        // The drawing below runs every frame, whatever the state.
        switch (state) {
            case 1 : MoveCtrl_Stage();  break;
            case 2 : CountCtrl_Stage(); break;
            case 3 : Rate_Stage();      break;
            case 4 : AdShowCtrl(); MenuCtrl_Stage(); ShowMenu_Stage();  break;
        }
        
        ShowStar_Stage();
        ShowTital_Stage();
        ShowScore_Stage();
    }
}
