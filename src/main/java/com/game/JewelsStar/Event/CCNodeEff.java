/*
 * Runs short-lived visual effects out of a shared pool of sprite nodes and effect objects that sit
 * in parallel arrays. A spawn call claims the first free slot, stores the effect type and two
 * type-specific integers, activates the node and loads its frame sequences, animation rows and
 * colour mask. On each tick, update dispatches on the type to a small state machine that moves,
 * scales, fades or draws extra sprites. When that machine completes it calls finish to release the
 * slot. Several effects also change global state on completion: map cell attributes, the score,
 * the level index or the game state.
 */
package com.game.JewelsStar.Event;

import android.view.MotionEvent;

import com.game.JewelsStar.CCGameRenderer;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCTBL;
import com.game.JewelsStar.Function.CCMedia;
import com.game.JewelsStar.Function.CCPUB;
import com.game.JewelsStar.Function.CCProgressBar;
import com.game.JewelsStar.Function.CCRate;
import com.game.JewelsStar.Maze.CCJewelsMAP;
import com.game.JewelsStar.Maze.CCMineMAP;
import com.game.JewelsStar.Maze.CCScrMAP;
import com.rabbit.gbd.Gbd;

public class CCNodeEff implements CCNodeFun
{
	/**
	 * Each effect type pairs a set of frame-id sequences, one per animation row, with a table of
	 * animation rows; applyType hands both to the node, and the per-type update methods switch
	 * rows with setAnim.
	 */
	private static final int[] seqA = {172, 173, 174, 175, 176, 177, 178, 179};
	private static final int[][] seqASet = {seqA};
	private static final int[][] animA = {{0, 0, 0, 0, 0, 0, 0x1999, 8}};
	
	private static final int[] seqB = {180, 180, 180, 180, 180, 180, 181, 182, 183, 184, 185, 186};
	private static final int[][] seqBSet = {seqB};
	private static final int[][] animB = {{0, 0, 0, 0, 0, 0, 0xCCC, 12}};	
	
	/**
	 * Types 3 and 4 run over these -1 frame sequences, so the node's animation only supplies
	 * timing and frameIndex while drawSeqY and drawSeqX draw the visible sprites themselves.
	 */
	public static final int[] blankSeq = {-1, -1, -1, -1, -1, -1, -1, -1};
	public static final int[][] blankSeqSet = {blankSeq};
	private static final int[][] animC = {{0, 0, 0, 0, 0, 0, 0xCCC, 8}};

	/**
	 * Indexed as [frameIndex % 4][column]: the row follows the node's animation and drawSeqY draws
	 * every column from index through extra, so extra must stay within 0..6 here and 0..8 for
	 * gridSeqsB.
	 */
	public static final int[][] gridSeqs = new int[][]{
		{337,338,339,340,341,342,343},
		{344,345,346,347,348,349,350},
		{351,352,353,354,355,356,357},
		{358,359,360,361,362,363,364}
	};
	public static final int[] emptySeq = {-1, -1, -1, -1, -1, -1, -1, -1};
	public static final int[][] emptySeqSet = {emptySeq};
	private static final int[][] animD = {{0, 0, 0, 0, 0, 0, 0xCCC, 8}};
	
	public static final int[][] gridSeqsB = new int[][]{
		{301,302,303,304,305,306,307,308,309},
		{310,311,312,313,314,315,316,317,318},
		{319,320,321,322,323,324,325,326,327},
		{328,329,330,331,332,333,334,335,336}
	};	

	private static final int[] seqC = {208};
	private static final int[] seqD = {215, 216, 217, 218, 219};
	private static final int[][] seqCD = {seqC, seqD};
	private static final int[][] animE = {{0, 0, 0, 0, 0, 0, 0xCCC, 1},
										 {0, 0, 0, 0, 0, 0, 0x2000, 5}};

	private static final int[] seqE = {209};
	private static final int[] seqF = {210, 211, 212, 213, 214};
	private static final int[][] seqEF = {seqE, seqF};
	private static final int[][] animF = {{0, 0, 0, 0, 0, 0, 0xCCC, 1},
										 {0, 0, 0, 0, 0, 0, 0x1999, 5}};
	
	/**
	 * Type 8 uses three rows, matching the three phases of updateFloat: grow, hold until the row
	 * ends, fade.
	 */
	private static final int[] blankSeq10 = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
	private static final int[][] blankSeq10Set = {blankSeq10, blankSeq10, blankSeq10};
	private static final int[][] animG = {{0, 0, 0, 0, 0, 0, 0xCCC, 10},
					  					  {0, 0, 0, 0, 0, 0, 0x1111, 10},
										  {0, 0, 0, 0, 0, 0, 0xCCC, 10}};
	
	public static final int[] singleSeq414 = {414};
	public static final int[][] singleSeq414Set = {singleSeq414, singleSeq414, singleSeq414, singleSeq414};
	private static final int[][] animH = {{0, 0, 0, 0, 0, 0, 0x10000, 1},
										  {0, 0, 0, 0, 0, 0, 0x10000, 1},
										  {0, 0, 0, 0, 0, 0, 0x10000, 1}};
	
	private static final int[] seq414x10 = {414, 414, 414, 414, 414, 414, 414, 414, 414, 414};
	private static final int[][] seq414x10Set = {seq414x10, seq414x10, seq414x10, seq414x10};
	private static final int[][] animI = {{0, 0, 0, 0, 0, 0, 0x10000, 1},
				  						  {0, 0, 0, 0, 0, 0, 0x10000, 1},
				  						  {0, 0, 0, 0, 0, 0, 0x10000, 2}};	
	
	/**
	 * Type 11 starts on one of these two rows at random; each runs forward over its frames and
	 * then back.
	 */
	private static final int[] seqPingPong390 = {390, 391, 392, 393, 394, 395, 395, 394, 393, 392, 391, 390};
	private static final int[] seqPingPong396 = {396, 397, 398, 399, 400, 401, 401, 400, 399, 398, 397, 396};
	private static final int[][] pingPongSet = {seqPingPong390, seqPingPong396};
	private static final int[][] animJ = {{0, 0, 0, 0, 0, 0, 0x1999, 11},
										  {0, 0, 0, 0, 0, 0, 0x1999, 11}};
	
	private static final int[] seqG = {402, 403, 404, 405, 406, 407, 408, 409, 410, 411, 412, 413};
	private static final int[][] seqGSet = {seqG};
	private static final int[][] animK = {{0, 0, 0, 0, 0, 0, 0x2AAA, 11}};
	
	private static final int[] seqH = {430};
	private static final int[][] seqHSet = {seqH, seqH, seqH, seqH};
	private static final int[][] animL = {{0, 0, 0, 0, 0, 0, 0x2000, 1},
										  {0, 0, 0, 0, 0, 0, 0x2000, 1},
										  {0, 0, 0, 0, 0, 0, 0x2000, 1},
										  {0, 0, 0, 0, 0, 0, 0x2000, 1}};
	
	private static final int[] seqNone = {-1};
	private static final int[] seqI = {431, 432, 433, 434, 435, 436, 437, 438, 439, 440};
	private static final int[] seqNone2 = {-1};
	private static final int[][] seqIMix = {seqNone, seqI, seqNone2};
	private static final int[][] animM = {{0, 0, 0, 0, 0, 0, 0xCCC, 1},
										  {0, 0, 0, 0, 0, 0, 0xCCC, 10},
										  {0, 0, 0, 0, 0, 0, 0xCCC, 1}};
	
	/**
	 * updateMineSpawn forces frame seqJ[index-1], so a type 15 spawn needs index from 1 to 9.
	 */
	private static final int[] seqJ = {45, 46, 47, 48, 49, 50, 51, 52, 414};
	private static final int[][] seqJSet = {seqJ, seqJ};
	private static final int[][] animN = {{0, 0, 0, 0, 0, 0, 0x2AAA, 1},
										  {0, 0, 0, 0, 0, 0, 0x2AAA, 1}};
	
	private static final int[] seqK = {441, 442, 443, 444, 445, 446, 447, 448};
	private static final int[][] seqKSet = {seqK};
	private static final int[][] animO = {{0, 0, 0, 0, 0, 0, 0xCCC, 8}};
	
	private static final int[] seqL = {441, 442, 443, 444, 445, 446, 447, 448};
	private static final int[][] seqLSet = {seqL};
	private static final int[][] animP = {{0, 0, 0, 0, 0, 0, 0xCCC, 8}};
	
	private static final int[] seqNone3 = {-1};
	private static final int[][] seqNoneSet = {seqNone3, seqNone3, seqNone3};
	private static final int[][] animQ = {{0, 0, 0, 0, 0, 0, 0x2AAA, 1},
										  {0, 0, 0, 0, 0, 0, 0x2AAA, 1},
										  {0, 0, 0, 0, 0, 0, 0x2AAA, 1}};
	
	private static final int[] seqM = {472, 472, 472, 472, 472, 472, 472, 472};
	private static final int[][] seqMSet = {seqM, seqM};
	private static final int[][] animR = {{0, 0, 0, 0, 0, 0, 0x8000, 5},
										  {0, 0, 0, 0, 0, 0, 0x2AAA, 8}};
	
	private static final int[] seqN = {472, 472, 472, 472, 472, 472, 472, 472};
	private static final int[][] seqNSet = {seqN, seqN};
	private static final int[][] animS = {{0, 0, 0, 0, 0, 0, 0x8000, 5},
										  {0, 0, 0, 0, 0, 0, 0x2AAA, 8}};
	
	private static final int[] seqO = {483, 483, 483, 483, 483, 483, 483, 483};
	private static final int[][] seqOSet = {seqO, seqO};
	private static final int[][] animT = {{0, 0, 0, 0, 0, 0, 0x8000, 5},
										  {0, 0, 0, 0, 0, 0, 0x2AAA, 8}};
	
	private static final int[] seqP = {563, 564, 565, 566, 567};
	private static final int[][] seqPSet = {seqP};
	private static final int[][] animU = {{0, 0, 0, 0, 0, 0, 0x2000, 5}};
	
	private static final int[] seqQ1 = {568, 569, 570, 571, 572};
	private static final int[] seqQ2 = {573, 574, 575, 576, 577};
	private static final int[] seqQ3 = {578, 579, 580, 581, 582};
	/**
	 * seqQ1 appears twice so the set has four rows; type 23 starts on the row given by spawn's
	 * index, and updateStar then freezes one frame picked at random from that row.
	 */
	private static final int[][] seqQSet = {seqQ1, seqQ2, seqQ3, seqQ1};
	private static final int[][] animV = {{0, 0, 0, 0, 0, 0, 0x2AAA, 5},
										  {0, 0, 0, 0, 0, 0, 0x2AAA, 5},
										  {0, 0, 0, 0, 0, 0, 0x2AAA, 5},
										  {0, 0, 0, 0, 0, 0, 0x2AAA, 5}};	
	
	private static final int[] seqR1 = {583};
	private static final int[] seqR2 = {584};
	private static final int[] seqR3 = {585};
	/**
	 * Types 24, 25 and 26 share these single-frame rows and differ only in which row they start
	 * on.
	 */
	private static final int[][] seqRSet = {seqR1, seqR2, seqR3};
	private static final int[][] animW = {{0, 0, 0, 0, 0, 0, 0x2000, 1},
										  {0, 0, 0, 0, 0, 0, 0x2000, 1},
										  {0, 0, 0, 0, 0, 0, 0x2000, 1},
										  {0, 0, 0, 0, 0, 0, 0x2000, 1}};	
	
	private static final int[] pairA = {547, 549};
	private static final int[] pairB = {548, 550};
	private static final int[] pairC = {551, 553};
	private static final int[] pairD = {552, 554};
	private static final int[] pairE = {555, 557};
	private static final int[] pairF = {556, 558};
	private static final int[] pairG = {559, 561};
	private static final int[] pairH = {560, 562};
	/**
	 * Type 27 starts on row index-1; when that row's animation ends, updateOrbit switches the node
	 * to the pair's second frame.
	 */
	private static final int[][] pairSet = {pairA, pairB, pairC, pairD, pairE, pairF, pairG, pairH};
	private static final int[][] animX = {{0, 0, 0, 0, 0, 0, 0x2000, 2},
										  {0, 0, 0, 0, 0, 0, 0x2000, 2},
										  {0, 0, 0, 0, 0, 0, 0x2000, 2},
										  {0, 0, 0, 0, 0, 0, 0x2000, 2},
										  {0, 0, 0, 0, 0, 0, 0x2000, 2},
										  {0, 0, 0, 0, 0, 0, 0x2000, 2},
										  {0, 0, 0, 0, 0, 0, 0x2000, 2},
										  {0, 0, 0, 0, 0, 0, 0x2000, 2}};	
	
	/**
	 * True from spawn until finish; the pool search in spawn checks the node's own active flag
	 * rather than this one.
	 */
	protected boolean active;
	/**
	 * type selects the behaviour in applyType and run; curX and curY are the node position in
	 * whole pixels, refreshed by run each tick; index and extra are two parameters from spawn that
	 * some types reuse as a timer (updateTimerTurn), a phase and counter (updateTail), a cached
	 * frame id (updateStar) or a score step (updateOrbit).
	 */
	private int type, curX, curY, index, extra;
	/**
	 * Both arrays are the shared pool, parallel by slot: effects[i] drives nodes[i].
	 */
	protected CCNodeEff effects[];
	protected CCNode nodes[];
	/**
	 * Reset to 0 by spawn; read by updateFloat, updateBump and updateScoreBanner.
	 */
	private float scale, alpha;
	/**
	 * The node this effect currently drives; spawn rebinds it to the node of the claimed slot.
	 */
	protected CCNode node;
	
	/**
	 * Every effect in the pool is built with the same two arrays and stays idle until spawn
	 * activates it.
	 */
	public CCNodeEff(CCNode[] pNodes, CCNodeEff[] pEff, CCNode pNode)
	{
		node = pNode;
		nodes = pNodes;
		effects = pEff;
		active = false;
	}
	
	/**
	 * Configures slot eIndex of the shared arrays, not this instance, so it can be called on any
	 * effect; spawn calls it after setting the slot's index and extra, which cases 23 and 27 read.
	 */
	private void applyType(int eType, int eIndex)
	{
		switch(eType)
		{	
		case 1:
			nodes[eIndex].setFrameIds(seqASet);
			nodes[eIndex].setAnimData(animA);
			nodes[eIndex].colorMask = 4;
			break;
		case 2:
			nodes[eIndex].setFrameIds(seqBSet);
			nodes[eIndex].setAnimData(animB);
			nodes[eIndex].colorMask = 4;
			break;
		case 3:
			nodes[eIndex].setFrameIds(blankSeqSet);
			nodes[eIndex].setAnimData(animC);
			nodes[eIndex].colorMask = 6;
			break;
		case 4:
			nodes[eIndex].setFrameIds(emptySeqSet);
			nodes[eIndex].setAnimData(animD);
			nodes[eIndex].colorMask = 6;
			break;
		case 6:
			nodes[eIndex].setFrameIds(seqCD);
			nodes[eIndex].setAnimData(animE);
			nodes[eIndex].colorMask = 2;
			break;
		case 7:
			nodes[eIndex].setFrameIds(seqEF);
			nodes[eIndex].setAnimData(animF);
			nodes[eIndex].colorMask = 2;
			break;
		case 8:
			nodes[eIndex].setFrameIds(blankSeq10Set);
			nodes[eIndex].setAnimData(animG);
			nodes[eIndex].colorMask = 4;
			break;
		case 9:
			nodes[eIndex].setFrameIds(singleSeq414Set);
			nodes[eIndex].setAnimData(animH);
			nodes[eIndex].colorMask = 6;
			break;
		case 10:
			nodes[eIndex].setFrameIds(seq414x10Set);
			nodes[eIndex].setAnimData(animI);
			nodes[eIndex].colorMask = 6;
			break;
		case 11:
			nodes[eIndex].setFrameIds(pingPongSet);
			nodes[eIndex].setAnimData(animJ);
			nodes[eIndex].colorMask = 4;
			
			// Picks one of the two ping-pong rows at random.
			if(CCPUB.Random(2) == 1)
			{
				nodes[eIndex].setAnim(1, 0);
			}
			else
			{
				nodes[eIndex].setAnim(0, 0);
			}			
			break;
		case 12:
			nodes[eIndex].setFrameIds(seqGSet);
			nodes[eIndex].setAnimData(animK);
			nodes[eIndex].colorMask = 6;
			break;
		case 13:
			nodes[eIndex].setFrameIds(seqHSet);
			nodes[eIndex].setAnimData(animL);
			nodes[eIndex].colorMask = 6;
			break;
		case 14:
			nodes[eIndex].setFrameIds(seqIMix);
			nodes[eIndex].setAnimData(animM);
			nodes[eIndex].colorMask = 6;
			break;
		case 15:
			nodes[eIndex].setFrameIds(seqJSet);
			nodes[eIndex].setAnimData(animN);
			nodes[eIndex].colorMask = 4;
			break;
		case 16:
			nodes[eIndex].setFrameIds(seqKSet);
			nodes[eIndex].setAnimData(animO);
			nodes[eIndex].colorMask = 5;
			break;
		case 17:
			nodes[eIndex].setFrameIds(seqLSet);
			nodes[eIndex].setAnimData(animP);
			nodes[eIndex].colorMask = 5;
			break;
		case 18:
			nodes[eIndex].setFrameIds(seqNoneSet);
			nodes[eIndex].setAnimData(animQ);
			nodes[eIndex].colorMask = 5;
			break;
		case 19:
			nodes[eIndex].setFrameIds(seqMSet);
			nodes[eIndex].setAnimData(animR);
			nodes[eIndex].colorMask = 5;
			break;
		case 20:
			nodes[eIndex].setFrameIds(seqNSet);
			nodes[eIndex].setAnimData(animS);
			nodes[eIndex].colorMask = 5;
			break;
		case 21:
			nodes[eIndex].setFrameIds(seqOSet);
			nodes[eIndex].setAnimData(animT);
			nodes[eIndex].colorMask = 5;
			break;
		case 22:
			nodes[eIndex].setFrameIds(seqPSet);
			nodes[eIndex].setAnimData(animU);
			nodes[eIndex].colorMask = 5;
			break;
		case 23:
			nodes[eIndex].setFrameIds(seqQSet);
			nodes[eIndex].setAnimData(animV);
			nodes[eIndex].colorMask = 5;
			// The starting row comes from spawn's index, so it must be 0 to 3.
			nodes[eIndex].setAnim(effects[eIndex].index, 0);
			break;
		case 24:
			nodes[eIndex].setFrameIds(seqRSet);
			nodes[eIndex].setAnimData(animW);
			nodes[eIndex].colorMask = 5;
			nodes[eIndex].setAnim(0, 0);
			break;
		case 25:
			nodes[eIndex].setFrameIds(seqRSet);
			nodes[eIndex].setAnimData(animW);
			nodes[eIndex].colorMask = 5;
			nodes[eIndex].setAnim(1, 0);
			break;
		case 26:
			nodes[eIndex].setFrameIds(seqRSet);
			nodes[eIndex].setAnimData(animW);
			nodes[eIndex].colorMask = 5;
			nodes[eIndex].setAnim(2, 0);
			break;
		case 27:
			nodes[eIndex].setFrameIds(pairSet);
			nodes[eIndex].setAnimData(animX);
			nodes[eIndex].colorMask = 5;
			// index runs from 1 to 8 here; the score step for that row replaces the extra value
			// given to spawn, and updateOrbit later adds it to the score.
			nodes[eIndex].setAnim(effects[eIndex].index-1, 0);
			effects[eIndex].extra = CCMineMAP.scoreSteps[effects[eIndex].index-1];
			break;
		}
	}
	
	// These effect types may not take the last 10 nodes of the pool
	private boolean isWide(int eType)
	{
		switch(eType)
		{
		case 11:
		case 12:
		case 22:
		case 23:
			return true;
			
		default:
			return false;
		}
	}
	
	/**
	 * Called once per tick through update; while the game state is 9, each effect only clears its
	 * frame and skips its behaviour, without finishing.
	 */
	private void run()
	{
		if(CCGlobal.gameState == 9)
		{
			node.frameId = -1;
			return;
		}
		
		// Positions are 16.16 fixed point, so shifting right by 16 gives whole pixels; for
		// example, posY 30015488 becomes 458.
		curX = node.posX >> 16;
		curY = node.posY >> 16;

		switch(type)
		{	
		case 1:
			if(node.isAnimEnd())
				finish();
			break;
		case 2:
			if(node.isAnimEnd())
				finish();
			break;
		case 3:
			drawSeqY();
			break;
		case 4:
			drawSeqX();
			break;
		case 6:
			updateCollect1();
			break;
		case 7:
			updateCollect2();			
			break;
		case 8:
			updateFloat();
			break;
		case 9:
			updateProgressMove();
			break;
		case 10:
			updateProgressRise();
			break;
		case 11:
			if(node.isAnimEnd())
				finish();
			break;	
		case 12:
			if(node.isAnimEnd())
				finish();
			break;	
		case 13:
			updateTimerTurn();
			break;
		case 14:
			updateBump();
			break;
		case 15:
			updateMineSpawn();
			break;
		case 16:
			updateHomingA();
			break;
		case 17:
			updateHomingB();
			break;
		case 18:
			updateScoreBanner();			
			break;
		case 19:
			updateCounter();
			break;
		case 20:
			updateCounterB();
			break;
		case 21:
			updateSlide();
			break;
		case 22:
			updateEndAnim();			
			break;
		case 23:
			updateStar();
			break;
		case 24:
		case 25:
		case 26:
			updateTail();
			break;
		case 27:
			updateOrbit();
			break;
		}
	}

	/**
	 * Draws a strip at x 163 on the node's y, one sprite per column from index to extra, and
	 * finishes when the node's timing animation ends.
	 */
	private void drawSeqY()
	{
		// Called on every tick while the strip is shown, not only once.
		CCPUB.setPauseSCR();
		
		for(int i = index; i <= extra; i++)
		{
			Gbd.canvas.writeSprite(gridSeqs[node.frameIndex % 4][i], 163, node.posY >> 16, node.colorMask);
		}
		
		if(node.isAnimEnd())
		{
			finish();
		}
	}
	private void drawSeqX()
	{
		CCPUB.setPauseSCR();
		
		for(int i = index; i <= extra; i++)
		{
			Gbd.canvas.writeSprite(gridSeqsB[node.frameIndex % 4][i], node.posX >> 16, 240, node.colorMask);
		}
		
		if(node.isAnimEnd())
		{
			finish();
		}
	}
	
	/**
	 * Recomputes the position each tick from the centre of the cell at row index and column extra
	 * plus the map and screen offsets, so the effect tracks its cell.
	 */
	private void updateCollect1()
	{
		// When sprites are hidden only the frame is cleared; the attribute checks below still run,
		// so the effect can still complete.
		if(!CCScrMAP.spriteVisible)
			node.frameId = -1;
		
		node.posX = (CCJewelsMAP.getCell_CenterX(extra) + CCGlobal.mapOffsetX + CCScrMAP.getSefOff_X()) << 16;
		node.posY = (CCJewelsMAP.getCell_CenterY(index) + CCGlobal.mapOffsetY) << 16;
		
		switch(node.animIndex)
		{		
		// Waits until the cell gains attribute 512, then clears 768 (512 and 256 together) through
		// ClearScrAttr and starts row 1; clrCellAttr clears 256 once that row ends.
		case 0:
			if(CCScrMAP.getCellAttr(512, index, extra))
			{
				CCMedia.PlaySound(11);
				CCScrMAP.ClearScrAttr(index, extra, 768);
				node.setAnim(1, 0);				
			}
			break;
		case 1:
			if(node.isAnimEnd())
			{
				CCScrMAP.clrCellAttr(256, index, extra);
				finish();
			}
			break;
		}
	}
	/**
	 * Same flow as updateCollect1, using attributes 2048, 3072 and 1024 and sound 10.
	 */
	private void updateCollect2()
	{
		if(!CCScrMAP.spriteVisible)
			node.frameId = -1;
		
		node.posX = (CCJewelsMAP.getCell_CenterX(extra) + CCGlobal.mapOffsetX + CCScrMAP.getSefOff_X()) << 16;
		node.posY = (CCJewelsMAP.getCell_CenterY(index) + CCGlobal.mapOffsetY) << 16;
		
		switch(node.animIndex)
		{
		case 0:
			if(CCScrMAP.getCellAttr(2048, index, extra))
			{
				CCMedia.PlaySound(10);
				CCScrMAP.ClearScrAttr(index, extra, 3072);			
				node.setAnim(1, 0);				
			}
			break;			
		case 1:
			if(node.isAnimEnd())
			{
				CCScrMAP.clrCellAttr(1024, index, extra);
				finish();
			}
			break;
		}
	}
	/**
	 * Shows the number index as a rising label in three phases: scale grows from 0 to 1 in steps
	 * of 0.05 scaled by getDeltaTime_H, row 1 plays to its end, then alpha fades by the same step
	 * and the effect finishes at 0.
	 */
	private void updateFloat()
	{
		switch(node.animIndex)
		{
		case 0:
			scale += CCPUB.getDeltaTime_H(0.05f);
			alpha = 1;
			
			if(scale >= 1)
			{
				scale = 1;
				node.setAnim(1, 0);
			}
			break;
		case 1:
			if(node.isAnimEnd())
			{
				node.setAnim(2, 0);
			}
			break;			
		case 2:
			alpha -= CCPUB.getDeltaTime_H(0.05f);
			
			if(alpha <= 0)
			{
				alpha = 0;
				finish();
			}
			break;
		}
		
		// 32768 is half a pixel in 16.16, so the label rises half a pixel per scaled step in every
		// phase.
		node.posY -= CCPUB.getDeltaTime_H(32768);
		
		// Game types 1 and 3 use the score digit sprites, and type 2 uses the time digit sprites
		// with a larger size argument and a last argument of 650; other game types draw nothing.
		switch(CCGlobal.gameType)
		{
		case 1:
		case 3:
			CCPUB.ShowNumScale(index, node.posX >> 16, node.posY >> 16, (int)(10*scale), 1, 5, CCTBL.scoreNumSprites, node.colorMask, alpha, scale, -1);
			break;			
		case 2:
			CCPUB.ShowNumScale(index, node.posX >> 16, node.posY >> 16, (int)(14*scale), 1, 5, CCTBL.timeNumSprites, node.colorMask, alpha, scale, 650);
			break;
		}
	}	
	
	/**
	 * Row 0 only sets scale 10. Row 1 spins and shrinks by 0.1 per scaled step, about 90 steps at
	 * delta 1, while moving toward a map cell. Once the scale drops below 1, it places the star
	 * with setJewelsStar(extra, index) and switches to row 2, which finishes when it ends.
	 */
	private void updateProgressMove()
	{
		CCProgressBar.setTimePause();
		
		switch(node.animIndex)
		{
		case 0:
			node.scaleX = 10;
			node.scaleY = 10;
			node.setAnim(1, 0);
			break;			
		case 1:
			node.rotation += CCPUB.getDeltaTime_H(4);
			node.scaleX -= CCPUB.getDeltaTime_H(0.1f);
			
			if(node.scaleX < 1)
			{
				node.scaleX = 1;
				CCPUB.setSceneDash();
				
				CCJewelsMAP.setJewelsStar(extra, index);
				node.setAnim(2, 0);
				CCMedia.PlaySound(8);
			}
			
			node.scaleY = node.scaleX;
			
			// Here the column comes from index and the row from extra, the reverse of
			// updateCollect1; 262144 limits the move to 4 pixels per scaled step.
			int targetX = CCJewelsMAP.getCell_CenterX(index) << 16, targetY = CCJewelsMAP.getCell_CenterY(extra) << 16;
			node.posX = (int)(node.posX + CCPUB.getOffset(node.posX, targetX, CCPUB.getDeltaTime_H(262144)));
			node.posY = (int)(node.posY + CCPUB.getOffset(node.posY, targetY, CCPUB.getDeltaTime_H(262144)));
			break;
		case 2:
			if(node.isAnimEnd())
			{
				finish();
			}
			break;
		}		
	}
	/**
	 * Row 1 grows the node to scale 5 while moving toward (160, 240). Row 2 keeps spinning, grows
	 * more slowly and fades colorA by 0.01 a step. When row 2 ends, it picks game state 13 if
	 * CCRate.chkRateCondition holds and 10 otherwise.
	 */
	private void updateProgressRise()
	{
		CCProgressBar.setTimePause();
		
		switch(node.animIndex)
		{
		case 0:
			CCPUB.setSceneDash();
			node.setAnim(1, 0);
			break;
		case 1:
			node.rotation += CCPUB.getDeltaTime_H(4);
			node.scaleX += CCPUB.getDeltaTime_H(0.1f);
			
			if(node.scaleX > 5)
			{
				node.scaleX = 5;
				node.setAnim(2, 0);
			}

			// Move towards (160, 240) in 16.16 fixed point
			node.posX = (int)(node.posX + CCPUB.getOffset(node.posX, 10485760.0, CCPUB.getDeltaTime_H(262144)));
			node.posY = (int)(node.posY + CCPUB.getOffset(node.posY, 15728640.0, CCPUB.getDeltaTime_H(262144)));
			break;
		case 2:
			node.rotation += CCPUB.getDeltaTime_H(2);
			node.scaleX += CCPUB.getDeltaTime_H(0.05f);
			
			if(node.colorA > 0)
				node.colorA -= CCPUB.getDeltaTime_H(0.01f);
			
			if(node.isAnimEnd())
			{				
				if(CCRate.chkRateCondition())
				{
					CCPUB.setGameState(13);
				}
				else
					CCPUB.setGameState(10);
				
				finish();
			}
			break;
		}		
		
		// Applied after every row so the node stays uniformly scaled.
		node.scaleY = node.scaleX;
	}	

	/**
	 * index is reused as a tick counter. After the reset, scaleY eases toward 1 and the effect
	 * holds until 160 scaled ticks have passed. Row 3 then shrinks scaleY and finishes once it
	 * goes below 0; row 2 is never entered.
	 */
	private void updateTimerTurn()
	{
		switch(node.animIndex)
		{
		case 0:
			node.scaleY = 0;
			index = 0;
			node.setAnim(1, 0);
			break;
		case 1:
			node.scaleY = (float)(node.scaleY + CCPUB.getOffset(node.scaleY, 1.0, CCPUB.getDeltaTime_H(0.05f)));			
			index += CCPUB.getDeltaTime_H(1);
			
			if(index >= 160)
				node.setAnim(3, 0);
				
			break;
		case 3:
			node.scaleY -= CCPUB.getDeltaTime_H(0.05f);
			
			if(node.scaleY < 0)
			{
				finish();
				
				// Only if the game state is still 6 at that moment does it post message 40 for
				// game types 1 and 2, or mark the map as over for type 3.
				if(CCGlobal.gameState == 6)
				{
					switch(CCGlobal.gameType)
					{
					case 1:
					case 2:
						CCGameRenderer.messageManager.postMessage(40, 55, 0);
						break;
					case 3:
						CCJewelsMAP.setIsOver(true);
						break;
					}					
				}
			}
			break;
		}
	}
	
	/**
	 * Draws sprite 379 every tick at the current scale. Since spawn resets scale to 0, the first
	 * tick sets it to 7. It then drops by 0.4 per scaled step, so at delta 1 it falls below 1
	 * after 15 steps, clamps, plays sound 8 and starts row 1.
	 */
	private void updateBump()
	{
		switch(node.animIndex)
		{
		case 0:
			if(scale == 0)
				scale = 7;
			else
			{
				scale -= CCPUB.getDeltaTime_H(0.4f);
				
				if(scale < 1)
				{
					scale = 1;
					node.setAnim(1, 0);
					CCMedia.PlaySound(8);
				}
			}
			break;
		case 1:
			if(node.isAnimEnd())
				node.setAnim(2, 0);
			break;		
		}
		
		// colorMask+1 offsets the mask that applyType set for this type, giving 7.
		Gbd.canvas.writeSprite(379, node.posX >> 16, node.posY >> 16, node.colorMask+1, 1f, 1f, 1f, 1f, scale, scale, 0, false, false);
	}	
	
	/**
	 * Writes the frame from seqJ[index-1] each tick, so the node's row animation does not choose
	 * the frame.
	 */
	private void updateMineSpawn()
	{
		node.dirtyFlags |= 0x4000;
		node.frameId = CCNodeEff.seqJ[index-1];
		node.dirtyFlags &= ~0x3000;
		
		switch(node.animIndex)
		{
		// On the first tick it launches upward with a random horizontal direction and a downward
		// acceleration, then switches to row 1 passing 0x3000; the effect finishes once it falls
		// below y 480.
		case 0:
			if(CCPUB.Random(2) == 1)
			{
				node.velX = CCPUB.getDeltaTime_H(3932160);
			}
			else
			{
				node.velX = -CCPUB.getDeltaTime_H(3932160);
			}
			
			node.velY = -CCPUB.getDeltaTime_H(31457280);
			node.accY = CCPUB.getDeltaTime_H(94371840);
			
			node.setAnim(1, 0x3000);
			break;
		case 1:
			if(curY > 480)
				finish();
			break;
		}
	}
	
	/**
	 * While the velocity is still zero, aims the node at (160, 458) with a fixed speed of
	 * 327680*60, which is 5 pixels times 60 in 16.16. Once it passes below y 458 it submits time
	 * to the progress bar and finishes.
	 */
	private void updateHomingA()
	{
		if(node.velX == 0 && node.velY == 0)
		{
			// Head towards (160, 458) in 16.16 fixed point
			double angle = Math.atan2(30015488 - node.posY, 10485760 - node.posX);
			node.velX = (int)(Math.cos(angle) * 327680.0 * 60.0);
			node.velY = (int)(Math.sin(angle) * 327680.0 * 60.0);
		}
			
		if(curY > 458)
		{
			CCProgressBar.PriceTimeSubmit();
			finish();
		}
	}

	/**
	 * Same path as updateHomingA, but on arrival it submits index as a score to the progress bar.
	 */
	private void updateHomingB()
	{
		if(node.velX == 0 && node.velY == 0)
		{
			double angle = Math.atan2(30015488 - node.posY, 10485760 - node.posX);
			node.velX = (int)(Math.cos(angle) * 327680.0 * 60.0);
			node.velY = (int)(Math.sin(angle) * 327680.0 * 60.0);
		}
			
		if(curY > 458)
		{
			CCProgressBar.PriceScoreSubmit(index);
			finish();
		}
	}
	
	/**
	 * The banner rises one pixel per scaled step (65536) and pops from scale 0 up to 1.5 and back
	 * to 1 in steps of 0.08. It then fades colorA by 0.02 and returns right after finishing, so
	 * nothing is drawn at alpha 0.
	 */
	private void updateScoreBanner()
	{
		node.posY -= CCPUB.getDeltaTime_H(65536);
		
		switch(node.animIndex)
		{
		case 0:
			scale += CCPUB.getDeltaTime_H(0.08f);
			
			if(scale > 1.5f)
			{
				scale = 1.5f;
				node.setAnim(1, 0);
			}
			break;
		case 1:
			scale -= CCPUB.getDeltaTime_H(0.08f);
			
			if(scale < 1)
			{
				scale = 1;
				node.setAnim(2, 0);
			}
			break;
		case 2:
			node.colorA -= CCPUB.getDeltaTime_H(0.02f);
			
			if(node.colorA < 0)
			{
				node.colorA = 0;
				finish();
				return;
			}
			break;
		}
		
		// Each row is centred on curX by subtracting half its scaled width. At scale 1 and curX
		// 160, the first row places sprites at 100 and 175 and the number at 190. The second row,
		// 25 pixels lower, places sprite 451 at 105 and index*100 at 125.
		float width = 120*scale, halfWidth = width / 2f;
		int baseY = curY;
		int ofX;
		
		ofX = (int)(curX + (0*scale) - halfWidth);
		Gbd.canvas.writeSprite(449, ofX, baseY, node.colorMask, 1f, 1f, 1f, node.colorA, scale, scale, 0, false, false);
		
		ofX = (int)(curX + (75*scale) - halfWidth);
		Gbd.canvas.writeSprite(450, ofX, baseY, node.colorMask, 1f, 1f, 1f, node.colorA, scale, scale, 0, false, false);	

		ofX = (int)(curX + (90*scale) - halfWidth);
		CCPUB.ShowNumScale(index, ofX, baseY, 20, 1, 1, CCTBL.bannerNumSprites, node.colorMask, node.colorA, scale, -1);
		
		width = 110*scale; halfWidth = width / 2f;
		baseY = (int)(curY + (25*scale));
		
		ofX = (int)(curX + (0*scale) - halfWidth);
		Gbd.canvas.writeSprite(451, ofX, baseY, node.colorMask, 1f, 1f, 1f, node.colorA, scale, scale, 0, false, false);

		ofX = (int)(curX + (20*scale) - halfWidth);
		CCPUB.ShowNumScale(index * 100, ofX, baseY, 20, 1, 1, CCTBL.bannerNumSprites, node.colorMask, node.colorA, scale, -1);
	}
	
	/**
	 * Slides right 12 pixels per scaled step (786432), clamped at 114, until row 0 ends, then
	 * slides left; once below -64 pixels it sets game state 6 and finishes.
	 */
	private void updateCounter()
	{
		switch(node.animIndex)
		{
		case 0:
			node.posX += CCPUB.getDeltaTime_H(786432);
			
			if(node.posX > 7471104)
				node.posX = 7471104;
			
			if(node.isAnimEnd())
			{			
				node.setAnim(1, 0);
			}
			break;
		case 1:
			node.posX -= CCPUB.getDeltaTime_H(786432);
			
			if(node.posX < -4194304)
			{
				CCPUB.setGameState(6);
				finish();
			}
			break;
		}
		
		// Recomputed here because posX changed after run cached them.
		curX = node.posX >> 16;
		curY = node.posY >> 16;
		// Shows level number levelIndex+1: levelIndex 11 gives level 12 with digits 1 and 2, while
		// levelIndex 4 gives level 5 with digitSprites[0] in the first slot.
		int dig1 = 0;
		int dig2 = ((CCGlobal.levelIndex + 1) / 10) % 10;
		int dig3 = (CCGlobal.levelIndex + 1) % 10;
		
		// Tens digit is only shown from level 10 on
		if(CCGlobal.levelIndex + 1 >= 10)
			dig1 = dig2;
		
		// x is mirrored as 320 - curX, so the digits move left while the node moves right; the
		// second digit sits 34 pixels after the first.
		Gbd.canvas.writeSprite(CCTBL.digitSprites[dig1], (320 - curX) + 2, curY, 4);
		Gbd.canvas.writeSprite(CCTBL.digitSprites[dig3], (320 - curX) + 36, curY, 4);		
	}
	/**
	 * Same entrance as updateCounter, but row 1 keeps moving right; past 336 pixels it sets game
	 * state 3, advances levelIndex by one and finishes.
	 */
	private void updateCounterB()
	{
		switch(node.animIndex)
		{
		case 0:
			node.posX += CCPUB.getDeltaTime_H(786432);
			
			if(node.posX > 7471104)
				node.posX = 7471104;
			
			if(node.isAnimEnd())
			{			
				node.setAnim(1, 0);
			}
			break;
		case 1:
			node.posX += CCPUB.getDeltaTime_H(786432);
			
			if(node.posX > 22020096)
			{
				CCPUB.setGameState(3);
				CCGlobal.levelIndex++;
				finish();
			}
			break;
		}
		
		curX = node.posX >> 16;
		curY = node.posY >> 16;
		Gbd.canvas.writeSprite(658, curX+125, curY, 4);
	}
	
	/**
	 * Moves right on every tick. Row 0 clamps at 160 pixels until it ends. In row 1 the node
	 * continues until it passes 384 pixels, then sets game state 6 and finishes.
	 */
	private void updateSlide()
	{
		node.posX += CCPUB.getDeltaTime_H(786432);
		
		switch(node.animIndex)
		{
		case 0:
			if(node.posX > 10485760)
				node.posX = 10485760;
			
			if(node.isAnimEnd())
			{			
				node.setAnim(1, 0);
			}
			break;
		case 1:
			if(node.posX > 25165824)
				{
					CCPUB.setGameState(6);
					finish();
				}
			break;
		}
	}	
	
	private void updateEndAnim()
	{
		if(node.isAnimEnd())
		{
			finish();
		}
	}	
	
	/**
	 * accY is set non-zero here, so this block runs only on the first tick after spawn, when
	 * spawn's reset node still has all three at zero.
	 */
	private void updateStar()
	{
		if(node.velX == 0 && node.velY == 0 && node.accY == 0)
		{
			// Horizontal speed is 30 pixels plus a random amount, with a random sign. Upward speed
			// is a random multiple of 60, and gravity is (Random(2)+6)*180 pixels, for example
			// 1080 when Random returns 0. The multiplications bind before the shift.
			node.velX = (CCPUB.Random(30) + 30) << 16;
			node.velY = -((CCPUB.Random(3) + 3) * 60) << 16;
			node.accY = (CCPUB.Random(2) + 6) * 60 * 3 << 16;
			
			if(CCPUB.Random(2) == 1)
			{
				node.velX = -node.velX;
			}
			
			// extra caches one frame from the starting row; writing it every tick keeps that frame
			// fixed while the row still times the effect.
			extra = CCNodeEff.seqQSet[node.animIndex][CCPUB.Random(5)];
		}	
		
		node.frameId = extra;
		node.dirtyFlags &= ~0x3000;
		
		if(node.isAnimEnd())
			finish();
	}
	
	/**
	 * index is the phase, starting from spawn's index: phase 0 grows scaleX to 1.5 by 0.03 a step,
	 * 1 shrinks it to 1 by 0.02, 2 counts extra past 60 ticks, and 3 fades colorA by 0.01 and
	 * finishes at 0.
	 */
	private void updateTail()
	{
		node.posY -= CCPUB.getDeltaTime_H(32768);
		
		switch(index)
		{
		case 0:
			node.scaleX += CCPUB.getDeltaTime_H(0.03f);
			if(node.scaleX > 1.5f)
			{
				node.scaleX = 1.5f;
				index = 1;
			}
			break;
		case 1:
			node.scaleX -= CCPUB.getDeltaTime_H(0.02f);
			if(node.scaleX < 1)
			{
				node.scaleX = 1;
				index = 2;
				extra = 0;
			}
			break;	
		case 2:
			extra += CCPUB.getDeltaTime_H(1);			
			if(extra > 60)
			{
				index = 3;
			}				
			break;
		case 3:
			node.colorA -= CCPUB.getDeltaTime_H(0.01f);	
			
			if(node.colorA < 0)
				{
					node.colorA = 0;
					finish();
					return;
				}
			break;
		}	
		
		node.scaleY = node.scaleX;
	}	
	
	/**
	 * Flies toward (120, 22) at the same fixed speed as the homing types; once above y 22 it adds
	 * extra, the score step set by applyType, to CCGlobal.score and finishes.
	 */
	private void updateOrbit()
	{
		if(node.velX == 0 && node.velY == 0)
		{
			// Head towards (120, 22) in 16.16 fixed point
			double angle = Math.atan2(1441792 - node.posY, 7864320 - node.posX);
			node.velX = (int)(Math.cos(angle) * 327680.0 * 60.0);
			node.velY = (int)(Math.sin(angle) * 327680.0 * 60.0);
		}
			
		if(curY < 22)
		{
			CCGlobal.score += extra;
			finish();
		}
		
		// When the row ends, the node switches to the second frame of its pair.
		if(node.isAnimEnd())
		{
			node.dirtyFlags |= 0x4000;
			node.frameId = node.frameIds[node.animIndex][1];
		}
	}	

	/**
	 * Marks the effect idle and deactivates its node, so spawn can reuse the slot.
	 */
	public final void finish()
	{
		active = false;
		node.deactivate();
	}

	/**
	 * deltatime is not used directly; each step instead scales its amounts through
	 * CCPUB.getDeltaTime_H.
	 */
	@Override
	public void update(float deltatime) 
	{
		run();
	}

	@Override
	public void onTouchEvent(MotionEvent e) {}

	/**
	 * Claims the first slot whose node is inactive, resets that effect's state and activates the
	 * node at (x, y). It then registers the effect as the node's callback and applies the type.
	 * cIndex and cX become index and extra, and if no slot is free the request is dropped.
	 */
	public void spawn(int eType, int x, int y, int cIndex, int cX)
	{
		int len = nodes.length;

		// Types 11, 12, 22 and 23 search only the first nodes.length-10 slots, leaving the last
		// ten for other types.
		if(isWide(eType))
		{
			len -= 10;
		}
		
		for(int i = 0; i < len; i++)
		{
			if(!nodes[i].active)
			{
				effects[i].active = true;
				effects[i].type = eType;
				effects[i].index = cIndex;
				effects[i].extra = cX;
				effects[i].scale = 0;
				effects[i].alpha = 0;
				// Rebinds the effect to its slot's node before applyType and the first update use
				// it.
				effects[i].node = nodes[i];
				nodes[i].activate(x, y, 0);
				nodes[i].setCallback(effects[i]);		
				
				applyType(eType, i);				
				return;
			}
		}
	}		
}
