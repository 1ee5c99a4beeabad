/*
 * Draws the overlays for one jewel cell, called per occupied cell from CCJewelsShow.ShowJewels
 * after the jewel itself. Each overlay is gated by its own cell attribute bit: a looping animation
 * chosen by jewel type, two two-frame flashes, and a pair of spinning sprites. Nothing is drawn
 * while the cell's control value is 2048.
 */
package com.game.JewelsStar.Maze;

import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Function.CCPUB;
import com.rabbit.gbd.Gbd;

public class CCJewelsProp
{
	
	// 晶石支援系統幀動畫
	
	private static float sparkSpinAngle = 0;		// 閃光旋轉
	private static float glowSpinAngle = 0;			// 外發光旋轉
	/**
	 * Each row is one animation: element 0 is the frame count, element 1 is how many frameCount
	 * ticks each frame is held, and the rest are sprite ids. Rows are picked by jewel type minus
	 * one.
	 */
	private static final int jewelsFrames[][] = 
	{
		{ 6,4,62,63,64,65,66,67 },
		{ 6,4,68,69,70,71,72,73 },
		{ 6,4,74,75,76,77,78,79 },
		{ 5,4,80,81,82,83,84 },
		{ 6,4,85,86,87,88,89,90 },
		{ 6,4,91,92,93,94,95,96 },
		{ 5,4,97,98,99,100,101 }
	};
	
	/**
	 * Same layout as a jewelsFrames row: two sprites, each held for six ticks; glintFrames below
	 * works the same way.
	 */
	private static final int flareFrames[] = { 2,6,294,295 };	// 閃光
	
	private static final int glintFrames[] = { 2,6,296,297 };
	
	// *****************************************************************
	// *
	// * 显示晶石支援
	// * 
	// *****************************************************************
	
	public static void ShowJewelsProp(int r, int c)
	{
		
		// 第一步 --------------------------------------------
		
		if ( CCJewelsMAP.getCellCtrl(r, c) != 2048 ) // 非消除状态
		{
			
			int x  = CCJewelsMAP.cellPosX[r][c] + CCGlobal.mapOffsetX;
			// The y position also follows the jewel shake and the mine-map pull offset, so the
			// overlays stay on the jewel while the view scrolls.
			int y  = CCJewelsMAP.cellPosY[r][c] + CCGlobal.mapOffsetY + CCJewelsMAP.GetJewelsShake(r,c) + CCMineMAP.getSetOff_Y();
			
			// 第二步 ----------------------------------------------------
			
			// 晶石類型
			
			if ( CCJewelsMAP.getCellAttr(65536, r, c))
			{
				int idx = CCJewelsShow.getShowJewelsIdx(r,c);
				
				// Example: for row 3 {5,4,...} at frameCount 23, 23/4 = 5 and 5 % 5 = 0, so sprite
				// 80 is drawn; the +2 skips the two header entries.
				int frame = CCGlobal.frameCount / jewelsFrames[idx][1] % jewelsFrames[idx][0];
				
				Gbd.canvas.writeSprite(jewelsFrames[idx][frame+2], x, y, 1);
			}
			
			// 第三步 ---------------------------------------------------
			
			// 閃光
			
			if ( CCJewelsMAP.getCellAttr(131072, r, c) )
			{
				int frame;
				frame = CCGlobal.frameCount / flareFrames[1] % flareFrames[0];				
				Gbd.canvas.writeSprite(flareFrames[frame + 2],x ,y, 1);
			}
			
			// 第四步 --------------------------------------------------------
			
			if ( CCJewelsMAP.getCellAttr(262144, r, c))
			{
				int frame;
				frame = CCGlobal.frameCount / glintFrames[1] % glintFrames[0];
				Gbd.canvas.writeSprite(glintFrames[frame+2],x,y,1);
			}
			
			// 第五步 ---------------------------------------------------------
			
			// 发光旋转
			
			if ( CCJewelsMAP.getCellAttr(524288, r, c) )
			{
				float fDTime = 0;
				
				fDTime = CCPUB.getDeltaTime_H( 0.5f );
				// glowSpinAngle is shared by all cells, so it advances once for each cell drawn
				// with this bit, not once per frame; the modulo keeps it below 360.
				glowSpinAngle += fDTime;
				glowSpinAngle %= 360;
				Gbd.canvas.writeSprite(300, x, y, 1, 1, 1, 1, 1,1, 1,glowSpinAngle, false, false);        
				
				// The spark uses three times the step of the glow, so the two sprites turn at
				// different rates.
				fDTime = CCPUB.getDeltaTime_H( 1.5f );
				sparkSpinAngle += fDTime;
				sparkSpinAngle %= 360;
				Gbd.canvas.writeSprite(299, x, y, 1, 1, 1, 1, 1,1, 1,sparkSpinAngle, false, false);
		
			}
			
		}
	}
}
