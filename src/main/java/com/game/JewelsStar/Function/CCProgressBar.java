/*
 * Runs the in-game clock and the score progress bar, once per frame through Main, which branches
 * on CCGlobal.gameType: modes 1 and 2 count down a time limit in wall-clock milliseconds, and mode
 * 3 fills toward a target score. All state is static and shared, so InitTime must run before the
 * first Main of a game to set the limit or target and reset the clock. Time left is derived as
 * timeLimit minus (now minus timeBase), so pauses, resumes and bonus seconds all work by shifting
 * timeBase rather than by counting frames. Short warning and bonus prompts are drawn as one-frame
 * flashes.
 */
package com.game.JewelsStar.Function;

import com.game.JewelsStar.CCGameRenderer;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCTBL;
import com.game.JewelsStar.Maze.CCJewelsMAP;
import com.game.JewelsStar.Maze.CCMineMAP;
import com.rabbit.gbd.Gbd;

public class CCProgressBar {
    /**
     * Clock origin: elapsed time is currentTime minus timeBase, so moving it forward gives time
     * back.
     */
    private static long timeBase;
    private static long currentTime;
    private static long elapsedTime;
    private static long remainTime;
    private static long runTime;
    private static long lastTick;    
    
    /**
     * Bonus milliseconds queued but not yet credited; TimePrice moves them into timeBase over
     * several frames, and the time warning stays off while any remain.
     */
    private static long priceTime;
    private static long timeLimit;
    
    private static long warnSoundTimer;
    private static boolean paused;
    /**
     * Frame countdowns for the warning and bonus prompts; WaringPrompt draws a prompt while its
     * value is nonzero and then decrements it, so setting 1 shows it for one frame.
     */
    private static int stageWarnTimer;
    private static int priceTimer;
    private static float percent;        
    
    private static int startScore;
    private static int targetScore;
    private static int classicProgress;
    
    private static int pricePoints;
    
    /**
     * Mode 3 target multipliers by level index; indexes past the end use the last entry.
     */
    private static float[] ratios = { 2.0f, 1.9f, 1.8f, 1.7f, 1.6f, 1.5f, 1.4f, 1.3f, 1.3f, 1.3f, 1.3f };
    
    public static int GetTimeRating() {
        return (percent < 0.3) ? 1 : (percent < 0.6) ? 2 : 3;
    }
    
    public static void InitTime() {
        stageWarnTimer = 0;
        priceTimer = 0;
        warnSoundTimer = 0;
        runTime = 0;
        
        // A world outside 1 to 4 leaves timeLimit at the previous game's value. Example for world
        // 2, level 10: 270000 - 7000 = 263000 ms.
        switch (CCGlobal.gameType) {
        	case 1:   
                switch (CCGlobal.currentWorld) {
                    case 1:     
                          timeLimit = 300000 - (CCGlobal.levelIndex * 800);   
                          break;
                    case 2:     
                          timeLimit = 270000 - (CCGlobal.levelIndex * 700);   
                          break;
                    case 3:     
                          timeLimit = 240000 - (CCGlobal.levelIndex * 600);   
                          break;
                    case 4:     
                          timeLimit = 240000 - (CCGlobal.levelIndex * 600);   
                          break;
                }    
                
                setTimeMax();
                break; 
				
            case 2:         
                timeLimit = 120000;   
                setTimeMax();
				break;
         
            case 3: 
                float defaultRatio = ratios[ratios.length - 1];
                // Example: level 2 with 4000 points carried in gives 1.8 * 4000 = 7200. Because of
                // the 5000 floor and ratios above 1, targetScore - startScore stays positive for
                // any non-negative starting score.
                float ratio = (CCGlobal.levelIndex < ratios.length) ? ratios[CCGlobal.levelIndex] : defaultRatio;
                
                startScore = CCGlobal.score;
                targetScore = (int)(ratio * startScore);
                if (targetScore < 5000) targetScore = 5000;
                
                classicProgress = 0;
                pricePoints = 0;
                break;
        }
    }
    
    /**
     * Seconds are truncated, so 29999 ms reads 29 and warns, while 30000 reads 30 and does not;
     * the warning covers 26 to 29 seconds and then everything under 10.
     */
    public static boolean IsTimeWaring() {
        if (priceTime == 0) {
            int rSeconds = (int)(remainTime / 1000);
            if ((rSeconds < 30 && rSeconds > 25) || rSeconds < 10) {
                return true;
            }
        }
        
        return false;
    }	
    
    /**
     * In mode 1, state 10 returns before WaringPrompt, so nothing is drawn. In mode 2 the clock
     * stops in state 10, but the display still draws. Clearing paused at the end makes
     * setTimePause last one frame.
     */
    public static void Main() {
        switch (CCGlobal.gameType) {
            case 1:        
                if (CCGlobal.gameState != 10) {
                    TimePrice();
                    TimeRun();    
                    Progress_Stage();
                    TimeWaring_Stage();
                    paused = false;
                    break;
                } 
                return;
				
            case 2:       
                if (CCGlobal.gameState != 10) {
                    TimePrice();
                    TimeRun();
                }   
                
                Progress_Mine();
                TimeWaring_Mine();
                paused = false;
                break;
            
            case 3:  
                Progress_Classic();
                break;
        }                   
     
        WaringPrompt();     
        paused = false;  
    }
    
    public static void MakeScoreStar(int x, int y, int mode) {
        if (CCGlobal.gameType == 3) {
        	CCGameRenderer.messageManager.postMessage(40, 59, mode, 0, x, y);
        }
    }
    
    /**
     * Feeds the mode 3 bar, which Progress_Classic animates toward, and flashes the bonus prompt
     * for one frame.
     */
    public static void PriceScoreSubmit(int price) {
        pricePoints += price;
        priceTimer = 1;
    }
    
    public static void PriceSubmit_SS(int ss) {
        priceTime += ss * 1000;
        
        if(CCGlobal.gameType == 2) {
            getCurSysTime();
            lastTick = currentTime;
            // This holds the time still left, not the time used. Example: limit 120000, 30000
            // used, ss 5 gives 90000 here; timeLimit becomes 95000 and is raised back to 120000,
            // and timeBase ends at now - 30000, so the reading is unchanged until TimePrice
            // credits the bonus.
            elapsedTime = timeLimit - (currentTime - timeBase);
            timeLimit += (timeBase + priceTime - currentTime);
            
            if(timeLimit < 120000) {
                timeLimit = 120000;
            }
            
            timeBase = currentTime - 120000 + elapsedTime;
        }
    }
    
    public static void PriceTimeSubmit() {
        // Queues a thirty-sixth of the limit using integer division: 120000 / 12 / 3 = 3333 ms.
        priceTime += (timeLimit / 12 / 3);
    }
    
    /**
     * Draws a 235-pixel bar from x 70 as a left cap, a stretched middle and a right cap. Below 16
     * pixels the two caps share the width: 0.05 gives 11 pixels, drawn as 5 and 6 with no middle.
     */
    private static void ProgressBar_Show(float percent) {
        float barLength = 235;

        int fullWidth = (int)(percent * barLength);
        int left = 8;
        int right = 8;
        int mid = 0;

        if (fullWidth >= left + right) {
            mid = fullWidth - (left + right);                                              
        } else {
            mid = 0;
            left = fullWidth / 2;
            right = fullWidth - left;
        }

        CCPUB.ShowBar_H(left,  70,              458, CCTBL.progressBarLeft, 5);
        CCPUB.ShowBar_H(mid,   70 + left,       458, CCTBL.progressBarMid, 5);
        CCPUB.ShowBar_H(right, 70 + left + mid, 458, CCTBL.progressBarRight, 5);
    }
    
    private static void Progress_Classic() {
        Gbd.canvas.writeSprite(659, 35, 464, 5);
        Gbd.canvas.writeSprite(267, 70, 458, 5);
        
        // Closes the gap to pricePoints in steps from CCPUB.getCountSpeed, so the bar animates
        // instead of jumping.
        int deltaProgress = pricePoints - classicProgress;
        classicProgress += CCPUB.getCountSpeed(0, deltaProgress);
        
        percent = (float)classicProgress / (targetScore - startScore);
        
        if (percent < 0f) {
            percent = 0f;
        }
        
        if (percent > 1f) {
            percent = 1f;
        }
        
        if (!CCJewelsMAP.isPass && !paused && percent == 1f && CCGlobal.gameState == 6) {
            CCJewelsMAP.setIsPass(true);
            CCGameRenderer.messageManager.postMessage(40, 62, 0);
        }
        
        ProgressBar_Show(percent);
    }
    
    private static void Progress_Mine() {
        TimeShow_Num(remainTime, 15, 470, 4);
        TimeShow_Bar();
    }
    
    private static void Progress_Stage() {
        Gbd.canvas.writeSprite(292, 30, 458, 5);
        Gbd.canvas.writeSprite(267, 70, 458, 5);
        ProgressBar_Show(percent);
    }
    
    /**
     * Time since lastTick goes to runTime while running; while paused, timeBase moves forward by
     * the same amount, so the elapsed time does not grow.
     */
    private static void TimePause() {
        if(!paused) {
            runTime += (currentTime - lastTick);
            lastTick = currentTime;
        } else {
            timeBase += (currentTime - lastTick);
            lastTick = currentTime;
        }
    }
    
    /**
     * Drains queued bonus only in state 6. Each amount taken from priceTime is added to timeBase,
     * which raises the remaining time by that amount. Mode 1 also flashes the bonus prompt on
     * blink frames.
     */
    private static void TimePrice() {
        if(CCGlobal.gameState != 6 || priceTime == 0) return;
        
        switch (CCGlobal.gameType) {
            case 1:   
                      priceTime -= CCPUB.getDeltaTime_H(5000);
                      timeBase  += CCPUB.getDeltaTime_H(5000);
                      if((CCGlobal.frameCount % 16) > 8) priceTimer = 1;
                      break;
            
            case 2:    
                      priceTime -= CCPUB.getDeltaTime_H(333);
                      timeBase  += CCPUB.getDeltaTime_H(333);
                      break;
        }
        
        if(priceTime < 0) {
            priceTime = 0;    
        }
    }
    
    /**
     * TimePause must shift timeBase before the elapsed time is computed, or a pause gap would be
     * counted on that frame.
     */
    private static void TimeRun() {
        getCurSysTime();
        TimePause();
        
        elapsedTime = currentTime - timeBase;
        remainTime = timeLimit - elapsedTime;       
        percent = (float)remainTime / timeLimit;
        
        // Out-of-range values also reset timeBase, so the next frame reads exactly empty
        // (setTimeMin) or exactly full (setTimeMax) instead of drifting further. A late frame
        // shows no time left, never a negative one.
        if (percent < 0f) {
            percent = 0f;
            remainTime = 0;
            setTimeMin();            
        } 
        
        if (percent > 1f) {
            percent = 1f;
            setTimeMax();
        }
         
        // Game over needs the bar at exactly 0 in state 6, not paused, and in mode 2 not while
        // CCMineMAP.getisMinePull() holds.
        if (percent == 0 && !paused && CCGlobal.gameState == 6
            && !(CCGlobal.gameType == 2 && CCMineMAP.getisMinePull())) {
            CCJewelsMAP.setIsOver(true);
        }
    }
    
    private static void TimeShow_Bar() {            
        float barLength = 227;
        
        int fullWidth = (int)(percent * barLength);
        int left = 10;
        int right = 10;
        int mid = 0;
        
        if(fullWidth >= left + right) {
            mid = fullWidth - (left + right);                                              
        } else {
            mid = 0;
            left = fullWidth / 2;
            right = fullWidth - left;
        }
        
        CCPUB.ShowBar_H(left,  73,              460, CCTBL.timerBarLeft, 5);
        CCPUB.ShowBar_H(mid,   73 + left,       460, CCTBL.timerBarMid, 5);
        CCPUB.ShowBar_H(right, 73 + left + mid, 460, CCTBL.timerBarRight, 5);
    }

    /**
     * Example: 95000 ms gives 1 minute and 35 seconds, drawn as 01:35. Minutes above 99 lose their
     * hundreds digit.
     */
    public static void TimeShow_Num(long timeMS, int x, int y, int layer) {
        int min = (int)(timeMS / 60000);
        int sec = (int)((timeMS - 60000 * min) / 1000);
        
        // mm:ss drawn digit by digit
        Gbd.canvas.writeSprite(CCTBL.timerDigits[(min / 10) % 10], x + 0, y, layer);
        Gbd.canvas.writeSprite(CCTBL.timerDigits[min % 10], x + 10, y, layer);
        Gbd.canvas.writeSprite(652, x + 17, y, layer);
        Gbd.canvas.writeSprite(CCTBL.timerDigits[(sec / 10) % 10], x + 22, y, layer);
        Gbd.canvas.writeSprite(CCTBL.timerDigits[sec % 10], x + 32, y, layer);
    }
    
    private static void TimeWaring_Mine() {
        if (CCGlobal.gameState == 6 && IsTimeWaring()) {
            if ((CCGlobal.frameCount % 16) > 8) {
                Gbd.canvas.writeSprite(518, 160, 490, 5);
            }
            
            TimeWaring_Sound();
        }
    }
    
    /**
     * Ticks only while 10 or more seconds remain, which is the 26 to 29 second window; under 10
     * seconds the warning is silent.
     */
    private static void TimeWaring_Sound() {        
        if((int)(remainTime / 1000) >= 10) {
            warnSoundTimer += CCPUB.getDeltaTime_H(1);
            if(warnSoundTimer > 24) {
                warnSoundTimer = 0;
                CCMedia.PlaySound(13);
            }
        }
    }
    
    private static void TimeWaring_Stage() {
        if (CCGlobal.gameState == 6 && IsTimeWaring()) {
            if ((CCGlobal.frameCount % 16) > 8) {
                stageWarnTimer = 1;
            }
                
            TimeWaring_Sound();
        }
    }
    
    
    private static void WaringPrompt() {
        if (stageWarnTimer != 0) {
            stageWarnTimer--;
            Gbd.canvas.writeSprite(293, 70, 458, 5);
        }
        
        if (priceTimer != 0) {
            priceTimer--;
            Gbd.canvas.writeSprite(268, 70, 458, 5);
        }
    }
    
    private static void getCurSysTime() {
        currentTime = System.currentTimeMillis();
    }
    
    public static long getRunTime() {
        return runTime;
    }
    
    public static float getTimeLastPercent() {
        return percent;
    }
    
    /**
     * Marks one frame as paused so the gap since the last tick, the time spent suspended, goes
     * into timeBase instead of using up the clock or runTime.
     */
    public static void onSysResume() {
        paused = true;
        getCurSysTime();
        TimePause();
        paused = false;
    }
    
    private static void setTimeMax() {
        priceTime = 0;
        timeBase = System.currentTimeMillis();
        lastTick = System.currentTimeMillis();
    }
    
    private static void setTimeMin() {
        priceTime = 0;
        timeBase = System.currentTimeMillis() - timeLimit;
        lastTick = System.currentTimeMillis();
    }
    
    public static void setTimePause() {
        paused = true;
    }
}
