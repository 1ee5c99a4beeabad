/*
 * Asks for a rating once a session has run for 30 minutes: Init starts the session clock,
 * chkRateCondition switches to game state 13 when due, and RateFun draws the popup with its three
 * buttons.
 */
package com.game.JewelsStar.Function;

import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCSave;
import com.rabbit.gbd.Gbd;

public class CCRate {    
	private static long startTime;
    private static boolean rated;
    
    public static void Init() {
    	startTime = System.currentTimeMillis();
        rated = false;
    }    
    
    public static void RateFun() {
        CCGlobal.ratePopupShown = true;
        
        Gbd.canvas.writeSprite(485, 160, 232, 6);
        
        CCBTN.BTNFun(201, -1, 486, 64, 298, 6, true);
        CCBTN.BTNFun(202, -1, 486, 160, 298, 6, true);
        CCBTN.BTNFun(203, -1, 486, 256, 298, 6, true);
    }
    
    public static boolean chkRateCondition() {
    	boolean need = false;
    	
        // rated limits this to once per Init; a rateFlag of 1 or 3 turns it off.
        if (!rated && CCSave.rateFlag != 1 && CCSave.rateFlag != 3) {
            if(((System.currentTimeMillis() - startTime)/60000) >= 30) {
                rated = true;
            	CCPUB.setGameState(13);
                need = true;
            }
        }
        
        return need;
    }
}
