/*
 * Runs the mine layer used in game type 2: a grid of buried cells that shares the jewel grid's
 * cell positions. Each cell's low byte holds a layer count and bits 8-15 hold a prize index. Main
 * recomputes the mine depth and the layout rows chosen from it, then lets cells drop into empty
 * rows below, while SubLayer chips one layer off the cells next to a jewel and posts effect and
 * score messages. MineLevelMain waits for rows 6-7 (and then 8-9) to empty, waits out a delay, and
 * scrolls the view up by two or four rows through a 16.16 fixed-point offset. It then shifts both
 * the jewel and mine grids and refills the bottom rows; getSetOff_Y exposes the pixel offset to
 * the drawing code.
 */
package com.game.JewelsStar.Maze;

import com.game.JewelsStar.CCGameRenderer;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Function.CCMedia;
import com.game.JewelsStar.Function.CCPUB;
import com.game.JewelsStar.Function.CCProgressBar;
import com.rabbit.gbd.Gbd;

// 深度历险地图控制

public class CCMineMAP
{
	public static boolean minePullActive = false;		// 抽屉中
	private static int mapCols = 0;        				// 地图列数    
	private static int mapRows = 0;						// 地图行数	
	/**
	 * Goes from 0 toward -(pullRows * 44) << 16 during a pull and back to 0 when the pull
	 * completes; getSetOff_Y shifts out the fraction.
	 */
	private static int setOffsetFixed = 0; 				// 16位定点偏移
	/**
	 * Only written as a side effect of getPullArea.
	 */
	private static int pullArea = 0;					// 抽屉所占区域高度
	private static int pullRows = 0;					// 本次拉动的行数
	/**
	 * Loaded with 90 by setPullDly and counted down by getDeltaTime_H(1) before scrolling starts.
	 */
	private static int pullDelay = 0;					// 抽屉延时
	private static int mineDepth = 0;					// 矿区深度
	/**
	 * Row indices into the layout tables below, recomputed by Main from mineDepth.
	 */
	private static int layerLayoutIdx = 0;				// 层布局索引
	private static int priseLayoutIdx = 0;				// 奖品布局索引
	private static int jewelsLayoutIdx = 0;				// 晶石布局索引
	
	// 深度控制标记
	
	public static final int layerLevels[] = { 1, 2, 3, 4 };
	
	// 层
	
	private static int cellData [][] = new int[14][7]; // 数据
	/**
	 * cellData packs the layer count in bits 0-7 and a prize index in bits 8-15, with 0 meaning
	 * empty. cellX and cellY hold each cell's pixel centre before the map offsets, and cellY moves
	 * while a cell falls.
	 */
	private static int cellX[][] = new int[14][7];	// X
	private static int cellY[][] = new int[14][7];	// Y
	
	// 奖励积分
	
	public static final int scoreSteps[] = { 300, 600, 900, 1200, 1500, 1800, 2400, 3000 };
	
	// 计算层IDX
	
	public static int GetCurLayerFRM(int l)
	{
		// Example: l = 3 gives 29, and l = 0 gives 0.
		return l == 0 ? 0 : l * 10 - 1;		
	}

	// 层sprite数组
	
	private static final int layerSprites[] = new int[]
	                                                  {
		-1,
		197,
		192,
		187,
		207,
						
	};

	// 类型sprites
	    
	private static final int typeSprites[] = new int[] 
	 {
		-1,
		547,
		548,
		551,
		552,
		555,
		556,
		559,
		560
	}; 	
	
	// 层布局 ---------------------------------------------------	
	
	private static final int layerLayouts[][] = 
	{
		{ 20,
			1,1,1,1,1,1,2,2,2,2 
		},
		{ 40,
			1,1,1,1,1,2,2,2,2,2
		},
		{ 60,
			1,1,1,1,2,2,2,2,2,3 
		},
		{ 80,
			1,1,1,2,2,2,2,2,3,3
		},
		{ 100,
			1,1,2,2,2,2,2,3,3,3 
		},
		{ 120,
			1,2,2,2,2,2,3,3,3,3
		},
		{ 140,
			1,2,2,2,2,3,3,3,3,3 
		},
		{ 160,
			1,2,2,2,2,3,3,3,3,3 
		},
		{ 180,
			1,2,2,2,2,3,3,3,3,4
		},
		{ 200,
			1,2,2,2,3,3,3,3,3,4 
		},
		{ 220,
			1,2,2,2,3,3,3,3,3,4
		},
		{ 240,
			1,2,2,2,3,3,3,3,4,4 
		},
		{ 260,
			1,2,2,2,3,3,3,3,4,4
		},
		{ 280,
			1,2,2,3,3,3,3,3,4,4 
		},
		{ 300,
			1,2,2,3,3,3,3,4,4,4
		},
		{ 320,
			1,2,3,3,3,3,4,4,4,4 
		},
		{ 340,
			1,2,3,3,3,4,4,4,4,4
		},
		{ -1 }		
	};
	
	// 奖品布局 ---------------------------------------------------
	
	private static final int priseLayouts[][] = 
	{
		{ 50,
			1,1,1,1,1,2,2,2,2,2
		},
		{ 100,
			2,2,2,2,2,3,3,3,3,3
		},
		{ 150,
			3,3,3,3,3,4,4,4,4,4 
		},
		{ 200,
			4,4,4,4,4,5,5,5,5,5
		},
		{ 250,
			5,5,5,5,5,6,6,6,6,6 
		},
		{ 300,
			6,6,6,6,6,7,7,7,7,7
		},
		{ 350,
			7,7,7,7,7,8,8,8,8,8 
		},
		{ -1 }		
	};
	
	
	// 晶石布局 ---------------------------------------------------
	
	private static final int jewelsLayouts[][] = 
	{
		{ 80,5 },
		{ 140,6 },
		{ -1 }		
	};


	// *****************************************************************
	// *
	// * 深度历险地图控制
	// * 
	// *****************************************************************
	
	private static void CtrlMineFall()
	{
		for ( int r0 = 0; r0 < mapRows; r0++ )
		{
			for ( int c = 0; c < mapCols; c++ )
			{
				// Rows are visited bottom-up, so a cell swapped into the row below has already
				// been passed in this call and moves at most one row per call.
				int r = mapRows-1-r0;
				
				if ( cellData[r][c] != 0 )
				{
					// A resting cell also receives this increment but is snapped back to its row
					// centre below, so only cells with an empty cell beneath keep descending.
					cellY[r][c] += CCPUB.getDeltaTime_H(8);
					if ( cellY[r][c] >= CCJewelsMAP.getCell_CenterY(r) )
					{
						// The swap carries cellY with the data, so the cell continues from its
						// current height toward the next row's centre.
						if ( r != mapRows - 1 && cellData[r+1][c] == 0 )
						{
							SwapCell ( r, c, r+1, c );
						}
						else
						{
							cellY[r][c] = CCJewelsMAP.getCell_CenterY(r);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Places the cell at its row and column centre. With fill false it empties the cell. Otherwise
	 * the cell becomes a one-layer prize cell when CCPUB.Random(4) returns 1, or else a plain cell
	 * whose layer count comes from the current layerLayouts row.
	 */
	private static void InitCell(boolean fill,int r,int c)
	{
		cellX[r][c] = CCJewelsMAP.getCell_CenterX(c);
		cellY[r][c] = CCJewelsMAP.getCell_CenterY(r);

		if ( ! fill )
		{
			cellData[r][c] = 0;
		}
		else
		{
			if ( CCPUB.Random(4) == 1 )
			{
				cellData[r][c] = 1;
				// The +1 keeps the pick off the depth threshold in column 0. The prize index goes
				// into bits 8-15, so prize 3 gives 0x0301.
				cellData[r][c] |= priseLayouts[priseLayoutIdx][CCPUB.Random(10) + 1] << 8;
			}
			else
			{
				cellData[r][c] = layerLayouts[layerLayoutIdx][CCPUB.Random(10) + 1];
			}
		}
	}	
	
	/*————————————-—————————————————————————————————————————————————————————
    初始化深度历险
    初始化Mine Map
    —————————————————————————————————————————————————————————————————————*/

	public static void InitMineMap()
	{
		// 深度历险特殊初始化
		
		if ( CCGlobal.gameType == 2 )
		{
			// Only game type 2 resets this state; for other types getSetOff_Y returns 0 and
			// IsMapNULL reports every cell empty.
			minePullActive = false;
			setOffsetFixed = 0;
			pullDelay = 0; 
			pullArea = 0;
			pullRows = 0;
			mineDepth = 0;
			layerLayoutIdx = 0;
			priseLayoutIdx = 0;
			jewelsLayoutIdx = 0;
			
			// 矿区地图大小
			
			mapCols  = CCJewelsMAP.cols;
			mapRows  = CCJewelsMAP.rows;
            
			// 初始化地图
			
			InitMineMapSub(false,0,6);
			// Rows 0-5 start empty and rows 6 to the end are filled.
			InitMineMapSub(true,6,mapRows);

			// 初始层对准晶石位置

			InitCell(true, 5, 1 );
			InitCell(true, 5, 2 );
			InitCell(true, 5, 3 );
		}
	}
	
	private static void InitMineMapSub(boolean fill,int start,int end)
	{
		for ( int r= start; r < end; r++)
		{
			for ( int c = 0; c < mapCols; c++ )
			{
				InitCell(fill,r,c);
			}
		}
	}
	
	/*—————————————————————————————————————————————————————————————————————
    地圖为空
    —————————————————————————————————————————————————————————————————————*/
	
	public static boolean IsMapNULL(int r,int c)
	{
		// Outside game type 2 every position counts as empty, and rows at or past mapRows count as
		// occupied.
		boolean flag = true;
		if ( CCGlobal.gameType == 2 )
		{
			if ( r >= mapRows )
			{
				flag = false;
			}
			else if ( cellData[r][c] != 0 )
			{
				flag = false;
			}
		}
		return flag;
	}
	
	/*—————————————————————————————————————————————————————————————————————
    矿区主程序
    —————————————————————————————————————————————————————————————————————*/
	
	public static void Main()
	{
		// mineDepth is set first because the three index lookups that follow read it.
		mineDepth = getMineDepth();
		layerLayoutIdx = getLayerLayoutIdx();
		priseLayoutIdx = getPriseLayoutIdx();
		jewelsLayoutIdx = getJewelsLayoutIdx();
		CtrlMineFall();
	}
	
	/*—————————————————————————————————————————————————————————————————————
    拉抽屉主程序
    —————————————————————————————————————————————————————————————————————*/
	
	public static void MineLevelMain()
	{
		if ( ! minePullActive )
		{
			// chkMinePull(6,8) is true only when rows 6 and 7 hold no mine cells.
			if ( chkMinePull(6,8) )
			{
				// setPullDly must run before minePullActive is set. With no pull active it always
				// loads 90, whereas with a pull active and no pending delay it would leave the
				// delay at 0.
				setPullDly();
				minePullActive = true;
				CCGameRenderer.messageManager.postMessage(40,65,0);
				pullRows = 2;
			}
		}
		else
		{
			// This is the delay phase. When the delay runs out, a pull that finds rows 8 and 9
			// empty as well grows to four rows.
			if ( pullDelay > 0 )
			{
				pullDelay -= CCPUB.getDeltaTime_H(1);
				if ( pullDelay <= 0 )
				{
					CCPUB.setSceneDash();
					if ( chkMinePull(8,10) )
					{
						CCGameRenderer.messageManager.postMessage(40,67,0);
						pullRows = 4;
					}
					else
					{
						CCGameRenderer.messageManager.postMessage(40,66,0);
					}
				}
			}
			else
			{
				// This is the scroll phase, repeated on each update until the target is reached:
				// input is disabled, the progress timer paused, and the selection and hint
				// cleared.
				CCJewelsMAP.touchEnabled = false;
				CCProgressBar.setTimePause();
				CCJewelsMAP.ClearSelBox();
				CCJewelsMAP.InitHint();

				// The target is (pullRows * 44) << 16, since * binds tighter than <<. Two rows
				// give 88 pixels, which is 5767168 in 16.16.
				int targetOffset = 0;

				// 拉动 pullRows 行的目标偏移 (16位定点)
				
				targetOffset = pullRows * 44 << 16;
				
				// Exact equality works because the scroll below clamps to -targetOffset, so the
				// grid rearrangement runs on the update after the clamp.
				if ( setOffsetFixed == -targetOffset )
				{
					// 清除顶部被拉出的行

					for ( int r = 0; r < pullRows + 1; r++)
					{
						for ( int c = 0; c < mapCols; c++)
						{
							// Jewel rows 0 through pullRows, pullRows + 1 rows in all, are reset.
							CCJewelsMAP.InitCell(r,c);
						}
					}
					
					// 其余行上移

					for ( int r = pullRows + 1; r < mapRows; r++ )
					{
						for ( int c = 0; c < mapCols; c++ )
						{
							// Each row from pullRows + 1 onward moves pullRows rows up in both
							// grids, so jewels and mine cells stay aligned.
							CCJewelsMAP.SwapCell  ( r - pullRows, c, r, c );
							SwapCell  ( r - pullRows, c, r, c );
						}
					}
					
					// 底部补充新矿层

					InitMineMapSub(true,10,mapRows);

					// The pull's depth is banked before the offset is zeroed, because getPullArea
					// reads the offset; a two-row pull adds about 20.
					minePullActive = false;
					CCGlobal.minePulledDepth += getPullArea();
					setOffsetFixed = 0;
				}
				else
				{
					// 40960 in 16.16 is 0.625 pixels for each unit returned by getDeltaTime_H.
					setOffsetFixed -= CCPUB.getDeltaTime_H(40960);
					if ( setOffsetFixed <= -targetOffset )
					{
						setOffsetFixed = -targetOffset;
					}
				}
			}
		}
	}
	
	/*—————————————————————————————————————————————————————————————————————
    显示深度历险map
    —————————————————————————————————————————————————————————————————————*/
	
	public static void ShowMineMap()
	{
		// Draws the layer sprite for bits 0-7 and the prize sprite for bits 8-15 of each nonempty
		// cell, shifted by the pull offset so the mine layer scrolls with the jewels. layerSprites
		// covers layer counts 0-4 and typeSprites covers prize indices 0-8, matching the largest
		// values in the layout tables.
		for ( int r = 0; r < mapRows; r++ )
		{
			for ( int c = 0; c < mapCols; c++ )
			{
				if ( cellData[r][c] != 0 )
				{
					int x = cellX[r][c] + CCGlobal.mapOffsetX;
					int y = cellY[r][c] + CCGlobal.mapOffsetY + getSetOff_Y();
					
					int idx = getCurLayer(r, c);
					Gbd.canvas.writeSprite(layerSprites[idx], x, y, 1);

					// 类型sprites显示
					
					idx = ( cellData[r][c] & 0xFF00) >> 8;
					Gbd.canvas.writeSprite(typeSprites[idx], x, y, 1);
				}
			}
		}
	}
	
	/*————————————-—————————————————————————————————————————————————————————
    减少周围的层
    —————————————————————————————————————————————————————————————————————*/
	
	public static void SubLayer(int r,int c)
	{
		// Applies only when the jewel cell itself is nonempty, and hits each of the four
		// orthogonal neighbours once.
		if ( CCJewelsMAP.getCellType(r, c) != 0 )
		{
			SubLayer_Sub ( 1, r + 1, c     );
			SubLayer_Sub ( 1, r - 1, c     );
			SubLayer_Sub ( 1, r    , c + 1 );
			SubLayer_Sub ( 1, r    , c - 1 );
		}
	}
	
	public static void SubLayer_Sub(int n,int r,int c)
	{
		if ( CCGlobal.gameType == 2 )
		{
			if ( r >= 0 && r < mapRows )
			{
				if ( c >= 0 && c < mapCols )
				{
					// Rows 10 and beyond are never chipped, nor are empty cells or cells with a
					// layer count of 0.
					if ( r < 10 )
					{
						if ( cellData[r][c] != 0 )
						{
							int layerIdx = getCurLayer(r, c);
							if ( layerIdx != 0 )
							{
								// idx is the layer count left after n hits, floored at 0; it is
								// also passed with the star messages below.
								int idx = layerIdx - n;
								if ( idx < 0 )
								{
									idx = 0;
								}
								
								CCMedia.PlaySound(10);
								int prizeIdx = ( cellData[r][c] & 0xFF00 ) >> 8;
								
								// 有奖品时显示奖品与积分
								
								if ( prizeIdx != 0 )
								{
									// Prize messages go out on every hit of a prize cell, with
									// score scoreSteps[prize - 1]; for example, prize 3 scores
									// 900.
									CCGameRenderer.messageManager.postMessage(40,68,prizeIdx,0,cellX[r][c],cellY[r][c]);
									CCGameRenderer.messageManager.postMessage(40,51,scoreSteps[prizeIdx-1],0,cellX[r][c],cellY[r][c]);
								}
								
								CCGameRenderer.messageManager.postMessage(40,63,0,0,cellX[r][c],cellY[r][c]);
								// CCPUB.Random(3) + 4 star messages are posted.
								int starCount = CCPUB.Random(3)+4;
								while( (starCount--) > 0)
								{
									CCGameRenderer.messageManager.postMessage(40,64,idx,0,cellX[r][c],cellY[r][c]);
								}

								// Reaching 0 layers empties the whole cell, prize included.
								if ( idx == 0 )
								{
									InitCell(false, r, c );
								}
								else
								{
									// Only the low byte is replaced, so the prize index survives:
									// 0x0302 hit once becomes 0x0301.
									cellData[r][c] &= ~ 0x00FF;
									cellData[r][c] |= idx;
								}
							}
						}
					}
				}
			}
		}
	}
	
	/*————————————-—————————————————————————————————————————————————————————
    换位
    —————————————————————————————————————————————————————————————————————*/
	
	public static void SwapCell(int row0, int col0, int row1, int col1)
	{
		// Positions travel with the data, so a swapped cell keeps the on-screen position it had at
		// the moment of the swap.
		int tmpData = cellData[row0][col0];
		int tmpCellX = cellX[row0][col0];
		int tmpCellY = cellY[row0][col0];
		
		cellData[row0][col0] = cellData[row1][col1];
		cellX[row0][col0] = cellX[row1][col1];
		cellY[row0][col0] = cellY[row1][col1];
		
		cellData[row1][col1] = tmpData;
		cellX[row1][col1] = tmpCellX;
		cellY[row1][col1] = tmpCellY;
	}
	
	/*—————————————————————————————————————————————————————————————————————
    抽屉检测
    —————————————————————————————————————————————————————————————————————*/
	
	private static boolean chkMinePull(int r0, int r1)
	{
		// Returns false at the first nonempty cell in rows r0 to r1 - 1, and true only when all of
		// them are empty.
		boolean flag = false;
		for ( int r = r0; r < r1; r++ )
		{
			for ( int c = 0; c < mapCols; c++ )
			{
				if ( cellData[r][c] != 0 )
				{
					return flag;
				}
			}
		}
		
		return true;
	}
	
	private static int getCurLayer(int r,int c)
	{
		return cellData[r][c] & 0xff;
	}
	
	/**
	 * This is the same walk over jewelsLayouts. A depth below 140 gives row 0, so getMakeJewelsNum
	 * returns 5; from 140 on it returns 6.
	 */
	private static int getJewelsLayoutIdx()
	{
		int iIdx = 0;
		while ( true )
		{
			if ( jewelsLayouts[iIdx + 1][0] == -1 )
			{
				break;
			}

			if ( mineDepth < jewelsLayouts[iIdx + 1][0] )
			{
				break;
			}

			iIdx = iIdx + 1;
		}

		return iIdx;
	}
	
	/**
	 * Column 0 of each layout row is the depth at which that row takes over, the rest are
	 * candidates picked at random, and a {-1} row ends the table. The walk moves on while the next
	 * row's threshold is at most mineDepth, so row 0 applies from depth 0. Example: depth 45
	 * passes 40 but stops before 60, giving row 1.
	 */
	private static int getLayerLayoutIdx()
	{
		int iIdx = 0;
		while ( true )
		{
			if ( layerLayouts[iIdx + 1][0] == -1 )
			{
				break;
			}

			if ( mineDepth < layerLayouts[iIdx + 1][0] )
			{
				break;
			}

			iIdx = iIdx + 1;
		}

		return iIdx;
	}
	
	public static int getMakeJewelsNum()
	{
		return jewelsLayouts[jewelsLayoutIdx][1];
	}
	
	/**
	 * Includes any pull still in progress, so the depth and the layout rows change while the view
	 * scrolls.
	 */
	public static int getMineDepth()
	{
		return CCGlobal.minePulledDepth + getPullArea();
	}
	
	/**
	 * This is the same walk over priseLayouts: depth 120 passes 100 but not 150, giving row 1,
	 * whose prize indices are 2 and 3.
	 */
	private static int getPriseLayoutIdx()
	{
		int iIdx = 0;

		while ( true )
		{
			if ( priseLayouts[iIdx + 1][0] == -1 )
			{
				break;
			}

			if ( mineDepth < priseLayouts[iIdx + 1][0] )
			{
				break;
			}

			iIdx = iIdx + 1;
		}

		return iIdx;
	}

	public static int getPullArea()
	{
		// Converts the pixel offset to depth at 4.4 pixels per unit, so a two-row pull of -88
		// pixels gives about 20. abs makes the result positive because the offset is never above
		// 0.
		pullArea = (int) ( getSetOff_Y() / 4.4f );
		return Math.abs(pullArea);
	}
	
	public static int getSetOff_Y()
	{
		int setOffsetFixedTmp = 0;
		
		if ( CCGlobal.gameType == 2 )
		{
			// The arithmetic shift keeps the sign, so -(88 << 16) gives -88.
			setOffsetFixedTmp = setOffsetFixed >> 16; 
		}
		
		return setOffsetFixedTmp;
		
	}
	
	public static boolean getisMinePull()
	{
		return minePullActive;
	}

	public static void setPullDly()
	{
		// Loads 90 when no pull is active or a delay is already pending; once the delay has run
		// out during a pull, it stays at or below 0.
		if ( pullDelay != 0  || !minePullActive )
		{
			pullDelay = 90;
		}
	}
	
}
