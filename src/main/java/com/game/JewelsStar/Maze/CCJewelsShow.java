/*
 * Keeps a per-cell animation state for the jewel grid in parallel 14x7 arrays and draws each jewel
 * from it. On each pass, ShowJewels visits every occupied cell and maps its control value to one
 * of four animation rows. It restarts the animation when that row changes and advances a frame
 * timer; once a clear animation has finished, it marks the cell invisible. It then draws the
 * current frame if the cell is valid and passes the cell to CCJewelsProp for overlays.
 * MakeShowJewels must be called before a cell is drawn, and ShowJewelsSwap keeps this state
 * aligned when two cells trade places.
 */
package com.game.JewelsStar.Maze;

import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Function.CCPUB;
import com.rabbit.gbd.Gbd;

public class CCJewelsShow
{

	// 晶石幀动画控制
	
	public static int curRow = 0;
	/**
	 * curRow and curCol carry the cell being processed into ShowJewelsRun and the JewelsRun_
	 * handlers, which take no parameters; ShowJewels sets them just before that call.
	 */
	public static int curCol = 0;
	
	/**
	 * showValid gates drawing. showDone is true only during the update in which the current
	 * animation wrapped back to frame 0. The other three arrays hold the chosen control row, the
	 * frame index and the timer toward the next frame.
	 */
	public static boolean showValid [][] = new boolean [14][7];
	public static boolean showDone  [][] = new boolean [14][7];
	public static int     showCtrlState[][] = new int [14][7];
	public static int	   showFrameIdx [][] = new int [14][7];
	public static int	   showFrameTimer  [][] = new int [14][7];
	
	// 晶石幀动画控制表
	
	public static final int showFrameTable[][][] = 
	{
		{
			{1,8,45},{1,8,45},{1,8,45},
			{10,3,102,103,104,105,106,107,108,109,110,111},
		},
		{
			{1,8,46},{1,8,46},{1,8,46},
			{10,3,112,113,114,115,116,117,118,119,120,121},
		},
		{
			{1,8,47},{1,8,47},{1,8,47},
			{10,3,122,123,124,125,126,127,128,129,130,131},
		},
		{
			{1,8,48},{1,8,48},{1,8,48},
			{10,3,132,133,134,135,136,137,138,139,140,141},
		},
		{
			{1,8,49},{1,8,49},{1,8,49},
			{10,3,142,143,144,145,146,147,148,149,150,151},
		},
		{
			{1,8,50},{1,8,50},{1,8,50},
			{10,3,152,153,154,155,156,157,158,159,160,161},
		},
		{
			{1,8,51},{1,8,51},{1,8,51},
			{10,3,162,163,164,165,166,167,168,169,170,171},
		},
		{
			{10,4,52,53,54,55,56,57,58,59,60,61},
			{10,4,52,53,54,55,56,57,58,59,60,61},
			{10,4,52,53,54,55,56,57,58,59,60,61},
			{10,3,162,163,164,165,166,167,168,169,170,171},
		},
		{
			{1,8,414},{1,8,414},{1,8,414},
			{10,3,414,414,414,414,414,414,414,414,414,414},
		},
	};		
	
	// *****************************************************************
	// *
	// * 晶石幀动画
	// * 
	// *****************************************************************
	
	// 初始晶石幀动画
	
	public static void InitShowJewels(int r,int c)
	{
		// Unlike MakeShowJewels, this leaves the cell invalid, so nothing is drawn for it until
		// MakeShowJewels is called.
		showValid[r][c] = false;
		showDone[r][c] = false;
		showCtrlState[r][c] = 0;
		showFrameIdx[r][c] = 0;
		showFrameTimer[r][c] = 0;
	}
	
	// 幀动画执行<消除>
	
	private static void JewelsRun_Clear()
	{
		// This fires only in the update in which the clear animation wraps, because ShowJewelsFRM
		// clears showDone at the start of each update it runs.
		if ( chkShowJewelsEnd(curRow,curCol) )
		{
			InitShowJewels(curRow,curCol);
		}
	}
	
	// 幀动画执行<下降>
	
	private static void JewelsRun_Fall()
	{
	}
	
	// 幀动画执行<交换>
	
	private static void JewelsRun_Swap()
	{
	}
	
	// 幀动画执行<等待>
	
	private static void JewelsRun_Wait()
	{
	}
	
	// 创建指定位置的动画
	
	public static void MakeShowJewels(int r, int c)
	{
		// Restarts at frame 0 of control row 0 and makes the cell drawable; the next ShowJewels
		// pass switches to the row that matches the cell's control value.
		showValid[r][c] = true;
		showDone[r][c] = false;
		showCtrlState[r][c] = 0;
		showFrameIdx[r][c] = 0;
		showFrameTimer[r][c] = 0;
	}
	
	// 显示晶石
	
	public static void ShowJewels()
	{
	
		// Cells of type 0 are skipped entirely, so their timers do not run and no overlay is drawn
		// for them.
		for(int r = 0;r<CCJewelsMAP.rows;r++)
		{
			
			for(int c = 0;c<CCJewelsMAP.cols;c++)
			{
				
				// 第一步 ------------------------------
				
				// 如果这个位置有晶石
				
				if ( CCJewelsMAP.getCellType(r, c) != 0 )
				{
					
					// 第二步 --------------------------
					
					// 控制执行
					
					curRow = r;
					curCol = c;
					
					// 第三步 ---------------------------------
					
					// 动画当前状态检测和执行
					
					chkShowJewelsCtrl(r, c);
					// Order matters: the control change resets the frame first, then the timer
					// advances, then a clear that has just finished invalidates the cell.
					ShowJewelsFRM(r, c);
					ShowJewelsRun();
					
					// 第四步 ----------------------------------
					
					// 显示晶石
					
					int idx = getShowJewelsIdx(r,c);
					// These are read after the updates above, so the sprite drawn reflects this
					// update's frame advance.
					int state = showCtrlState[r][c];
					int frame = showFrameIdx[r][c];
					
					// 第五步 ----------------------------------
					
					// 是否有效
					
					if ( chkShowJewelsValid(r,c) )
					{
						// 显示
						
						int x = CCJewelsMAP.cellPosX[r][c] + CCGlobal.mapOffsetX + CCJewelsMAP.JewelsShock(r,c);
						int y = CCJewelsMAP.cellPosY[r][c] + CCGlobal.mapOffsetY + CCJewelsMAP.JewelsShock(r,c) + CCJewelsMAP.GetJewelsShake(r,c) + CCMineMAP.getSetOff_Y();
						
						// 类型 9 绘制在第 2 层
						
						if ( CCJewelsMAP.getCellType(r, c) == 9 )
						{
							Gbd.canvas.writeSprite(showFrameTable[idx][state][frame+2], x, y,2);
						}
						else
						{
							Gbd.canvas.writeSprite(showFrameTable[idx][state][frame+2], x, y,1);
						}
					}

					// 第六步 ----------------------------------
					
					// 晶石支援
					
					CCJewelsProp.ShowJewelsProp(r, c);
				}
			}
		}
	}
	
	// 晶石幀动画执行控制
	
	private static void ShowJewelsFRM(int r,int c)
	{
		// Frames hold still while CCGlobal.gameState is 9, and showDone then keeps its previous
		// value.
		if ( CCGlobal.gameState != 9 )
		{
			int idx = getShowJewelsIdx(r,c);
			int state = showCtrlState[r][c];
			
			// showFrameTable is indexed [jewel type - 1][control row]. Each inner row holds the
			// frame count, the ticks per frame, then sprite ids. For example, type 1 in the clear
			// row gives 10 frames of 3 ticks each, sprites 102 to 111.
			int maxFrame  = showFrameTable[idx][state][0];
			int frameRate = showFrameTable[idx][state][1];
			
			// 重置结束标记
			
			showDone[r][c] = false;
			
			// 定时器控制 ------------------------------------------
			
			showFrameTimer[r][c] += CCPUB.getDeltaTime_H(1);
			// Example with the clear row {10,3,...}: once the timer reaches 3 the frame steps
			// forward. The step from 9 to 10 wraps to 0 and sets showDone, which JewelsRun_Clear
			// then acts on.
			if ( showFrameTimer[r][c] >= frameRate )
			{
				// Resetting to 0 rather than subtracting frameRate drops any excess carried past
				// frameRate.
				showFrameTimer[r][c] = 0;
				showFrameIdx[r][c]++;
				if ( showFrameIdx[r][c] >= maxFrame )
				{
					showFrameIdx[r][c] = 0;

					// 标记动画执行结束标记
					
					showDone[r][c] = true;
				}
			}
		}
	}

	// 动画状态执行
	
	private static void ShowJewelsRun()
	{
		// Dispatches on the cell's raw control value. Only the 2048 (clear) case acts, resetting
		// the cell once its animation has ended.
		switch ( CCJewelsMAP.getCellCtrl(curRow, curCol) )
		{
			case 256:  { JewelsRun_Fall();break; }
			case 512:  { JewelsRun_Wait();break; }
			case 1024: { JewelsRun_Swap();break; }
			case 2048: { JewelsRun_Clear();break; }
			default:break;
		}	
	}
	
	// 交换动画数据
	
	public static void ShowJewelsSwap(int row0,int col0,int row1, int col1)
	{
		// All five state arrays are swapped, so each animation moves with its jewel and continues
		// mid-frame in its new cell.
		boolean bSwapShowValid = showValid[row0][col0];
		boolean bSwapShowDone = showDone[row0][col0];
		int iSwapShowCtrlState = showCtrlState[row0][col0];
		int iSwapShowFrameIdx = showFrameIdx[row0][col0];
		int iSwapShowFrameTimer = showFrameTimer[row0][col0];
		
		showValid[row0][col0] = showValid[row1][col1];
		showDone[row0][col0] = showDone[row1][col1];
		showCtrlState[row0][col0] = showCtrlState[row1][col1];
		showFrameIdx[row0][col0] = showFrameIdx[row1][col1];
		showFrameTimer[row0][col0] = showFrameTimer[row1][col1];
		
		showValid[row1][col1] = bSwapShowValid;
		showDone[row1][col1] = bSwapShowDone;
		showCtrlState[row1][col1] =iSwapShowCtrlState;
		showFrameIdx[row1][col1] = iSwapShowFrameIdx;
		showFrameTimer[row1][col1] = iSwapShowFrameTimer;
	}

	// 控制状态检测
	
	private static void chkShowJewelsCtrl(int r,int c)
	{
		// A change of control row restarts the animation at frame 0 with a zero timer, so a new
		// row never starts partway through.
		int state = getShowJewelsCtrl(r,c);
		
		if ( showCtrlState[r][c] != state )
		{
			showDone[r][c] = false;
			showCtrlState[r][c] = state;
			showFrameIdx[r][c] = 0;
			showFrameTimer[r][c] = 0;
		}
	}
	
	// 晶石动画结束状态检测
	
	private static boolean chkShowJewelsEnd(int r, int c)
	{
		return showDone[r][c];
	}
	

	// 动画有效性检测
	
	public static boolean chkShowJewelsValid(int r, int c)
	{
		return showValid[r][c];
	}

	// 获得晶石动画控制索引
	
	private static int getShowJewelsCtrl(int r, int c)
	{
		int ret = 0;
		// Control values other than 256, 512, 1024 and 2048 fall back to row 0, the same as 256.
		switch ( CCJewelsMAP.getCellCtrl(r,c) )
		{
			case 256:  { ret = 0;break; }	// 下降
			case 512:  { ret = 1;break; }	// 等待
			case 1024: { ret = 2;break; }	// 交换
			case 2048: { ret = 3;break; }	// 消除
		}
		return ret;
	}
	
	// 取得晶石幀动画索引
	
	public static int getShowJewelsIdx(int r, int c)
	{
		// Types start at 1, so type 1 uses table row 0; type 0 would give -1, which ShowJewels
		// avoids by skipping empty cells.
		return CCJewelsMAP.getCellType(r,c) - 1;
	}

}
