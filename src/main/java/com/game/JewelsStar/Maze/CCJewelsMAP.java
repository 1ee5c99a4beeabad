/*
 * Runs a match-three board as static state that Main steps once per frame. Touches pick two
 * adjacent jewels and JewelsSwap animates them into each other's cells. JewelsClear marks runs of
 * three or more and clears or upgrades them, then JewelsFallPos, JewelsFall and JewelsMake drop
 * the survivors and spawn new jewels at makeRow. Each cell's type, motion state and prop bits are
 * packed into one int of cellFlags, with cellPosX/cellPosY holding its pixel position, and most
 * steps read and write these shared arrays in place. CCGlobal.gameType picks board size, spawn
 * tables and end handling; Init must run before Main, and Main re-enables its gates at the end of
 * each frame.
 */
package com.game.JewelsStar.Maze;

import com.game.JewelsStar.CCGameRenderer;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Function.CCMedia;
import com.game.JewelsStar.Function.CCPUB;
import com.game.JewelsStar.Function.CCProgressBar;
import com.game.JewelsStar.Function.CCTouch;
import com.rabbit.gbd.Gbd;

public class CCJewelsMAP {
	/**
	 * Main sets makeEnabled, fallFlag, moveCheckEnabled and touchEnabled to true at the end of
	 * every frame; MagicJewelsThunder and SpecialState clear them early in a frame, so a clear
	 * holds only for the steps of that frame.
	 */
	public static boolean makeEnabled; // 出宝石
	public static boolean isOver; // 游戏结束
	public static boolean isPass; // 游戏通过
	public static boolean moveCheckEnabled; // 无路可走检测
	/**
	 * Set by JewelsNoMoreMove when no swap can form a run; while set, Main pauses the progress bar
	 * timer and JewelsMake narrows new jewels to the first five table entries in modes 1 and 2.
	 */
	public static boolean noMoreMove;
	/**
	 * False from InitMapAgain until JewelsFalled sees the board settle; while false, Main pauses
	 * the progress bar timer.
	 */
	public static boolean fallFinished;
	public static boolean touchEnabled;
	/**
	 * Lets a jewel in JewelsFall step into the empty cell below; when false, jewels snap to the
	 * cell they are in.
	 */
	public static boolean fallFlag;

	/**
	 * Spawn tables indexed through CCPUB.Random in JewelsMake: modes 1 and 2 use jewelTypes, mode
	 * 3 uses jewelTypesAlt.
	 */
	public static final int[] jewelTypes = { 1, 2, 3, 4, 5, 6, 7 }; // Level_Jewels_Color
	public static final int[] jewelTypesAlt = { 1, 2, 3, 4, 5, 6, 7 }; // Level_Jewels_Color
	/**
	 * Prop tables per mode for JewelsMake; in setJewelsClear 131072 clears the whole row, 262144
	 * the whole column and 524288 posts a message, and a repeated entry raises that prop's share.
	 */
	public static final int[] propsLevel1 = { 131072, 262144, 524288 }; // Level_Jewels_Props
	public static final int[] propsLevel2 = { 131072, 131072, 262144, 262144 }; // Level_Jewels_Props
	public static final int[] propsLevel3 = { 131072, 131072, 262144, 262144 }; // Level_Jewels_Props

	// Cell bits: 0x00ff type, 0xff00 ctrl (256 falling, 512 idle, 1024 swapping, 2048 disappearing),
	// 0x1f0000 prop
	public static int[][] cellFlags = new int[14][7];
	/**
	 * All per-cell arrays are sized 14 by 7, the largest board, and each mode uses only rows by
	 * cols of them. Besides the bits listed above, cellFlags uses 0x10000 as bomb, 0x200000 and
	 * 0x400000 as horizontal and vertical run marks, 0x800000 as the swap mark, and 0x1000000 and
	 * 0x2000000 as run-of-four and run-of-five marks; positions are -1 in empty cells.
	 */
	public static int[][] cellPosX = new int[14][7];
	public static int[][] cellPosY = new int[14][7];
	/**
	 * Rebuilt every frame by JewelsFallPos: the centre Y of the cell each jewel should rest in, -1
	 * when none; targetOccupied marks rows already claimed.
	 */
	public static int[][] targetY = new int[14][7];
	public static boolean[][] targetOccupied = new boolean[14][7];
	/**
	 * Landing bounce countdown, set to 27 by SetJewelsShake, lowered by JewelsShake, and turned
	 * into a Y offset by GetJewelsShake.
	 */
	public static int[][] shakeTimer = new int[14][7];
	/**
	 * Two swap slots, each {state, row1, col1, row2, col2}: state 0 free, 1 first cell picked, 2
	 * swapping, 3 swapping back. swapIndex names the slot the next touch fills, so a second swap
	 * can be picked while the first animates.
	 */
	public static int[][] swapState = new int[2][5];
	private static final int[] shakeOffsets = {0, -2, -4, -2, 0, -4, -8, -4, 0};
	/**
	 * starRow/starCol hold the star jewel's place (type 9), -1 when it is not placed; starFlag
	 * makes JewelsMake hold back the star's landing column.
	 */
	private static boolean starActive;
	private static boolean starFlag;
	private static int starRow;
	private static int starCol;
	/**
	 * thunderTimer drives MakeRanThunder and is -1 when idle; thunderType is the type
	 * MagicJewelsThunder is removing, -1 when idle, and thunderTick paces its strikes.
	 */
	private static int thunderTimer;
	private static int thunderType;
	private static int thunderTick;
	/**
	 * Run-scanning state for chkSameType, reset at the start of each row and column in
	 * JewelsClear.
	 */
	private static int lastType;
	private static int sameCount;
	/**
	 * comboFlag limits combo growth to one step per frame; comboCount and maxCombo feed scoring
	 * and PriseCombo.
	 */
	private static boolean comboFlag;
	private static long comboTime;
	private static long lastComboTime;
	private static int comboCount;
	private static int maxCombo;
	/**
	 * makeCount counts spawns since the last prop chance; makeThreshold is the count it must
	 * exceed.
	 */
	private static int makeCount = 0;
	private static int makeThreshold = 0;
	/**
	 * Six-frame ping-pong animations; row 0 is drawn for a horizontal hint pair, row 1 for a
	 * vertical pair.
	 */
	private static final int[][] hintSprites = { { 226, 227, 228, 229, 228, 227 }, { 222, 223, 224, 225, 224, 223 } };
	private static final int[] selBoxSprites = { 220, 221 };
	private static final int[] starSprites = { 415, 416, 417, 418, 419, 420, 421, 422, 423, 424, 425, 426, 427, 428,
			429 };

	/**
	 * comboFlag stays set until ScoreCombo clears it at the end of the frame, so several runs in
	 * one frame add 1. lastComboTime is what ScoreCombo compares against to break the chain after
	 * 2000 ms.
	 */
	private static void AddScoreCombo() {
		if (!comboFlag) {
			comboFlag = true;
			comboCount++;
			comboTime = System.currentTimeMillis();
			lastComboTime = System.currentTimeMillis();
		}
	}

	/**
	 * Clears every cell of the row, and each cleared cell may fire its own prop in setJewelsClear,
	 * so clears chain. The chain ends because setJewelsClear acts only on idle (512) cells and
	 * sets them to 2048 before firing a prop, so no cell fires twice. The message carries the
	 * row's valid span in mode 1 and the fixed span 0 to 6 in modes 2 and 3.
	 */
	private static void Blitz_HClear(int row, int col) {
		for (int i = 0; i < cols; i++) {
			CCMineMAP.SubLayer_Sub(2, row, i);
			setJewelsClear(row, i);
		}
		switch (CCGlobal.gameType) {
		case 1:
			CCGameRenderer.messageManager.postMessage(40, 46, CCScrMAP.getCellValid_L(row),
					CCScrMAP.getCellValid_R(row), getCell_CenterX(col), 
					getCell_CenterY(row));
			break;
		case 2:
			CCGameRenderer.messageManager.postMessage(40, 46, 0,
					6, getCell_CenterX(col), 
					getCell_CenterY(row));
			break;
		case 3:
			CCGameRenderer.messageManager.postMessage(40, 46, 0,
					6, getCell_CenterX(col), 
					getCell_CenterY(row));
			break;
		}
	}

	/**
	 * Single-cell strike used by both thunder effects; in mode 2 it removes a mine layer here and
	 * setJewelsClear calls CCMineMAP.SubLayer again.
	 */
	private static void Blitz_SClear(int row, int col) {
		if (CCGlobal.gameType == 2) {
			CCMineMAP.SubLayer(row, col);
		}
		setJewelsClear(row, col);
		CCGameRenderer.messageManager.postMessage(40, 45, 0, 0, getCell_CenterX(col), 
				getCell_CenterY(row));
	}

	/**
	 * Column counterpart of Blitz_HClear; the message carries the column's valid span in mode 1
	 * and the fixed span 0 to 8 in modes 2 and 3.
	 */
	private static void Blitz_VClear(int row, int col) {
		for (int i = 0; i < rows; i++) {
			CCMineMAP.SubLayer_Sub(2, i, col);
			setJewelsClear(i, col);
		}
		switch (CCGlobal.gameType) {
		case 1:
			CCGameRenderer.messageManager.postMessage(40, 47, CCScrMAP.getCellValid_U(col),
					CCScrMAP.getCellValid_D(col), getCell_CenterX(col), 
					getCell_CenterY(row));
			break;
		case 2:
			CCGameRenderer.messageManager.postMessage(40, 47, 0, 8, getCell_CenterX(col), 
					getCell_CenterY(row));
			break;
		case 3:
			CCGameRenderer.messageManager.postMessage(40, 47, 0, 8, getCell_CenterX(col), 
					getCell_CenterY(row));
			break;
		}
	}

	/**
	 * Clears the 3 by 3 block around the cell. chkJewelsValid rejects neighbours off the board,
	 * iced, locked, empty or not idle, so edges need no extra checks, and the centre is skipped
	 * the same way because it is already disappearing.
	 */
	private static void BombJewelsClear(int row, int col) {
		CCGameRenderer.messageManager.postMessage(40, 44, 0, 0, getCell_CenterX(col), 
				getCell_CenterY(row));
		// The bomb bit is dropped so the cell no longer reads as a bomb while it finishes
		// disappearing.
		cellFlags[row][col] &= ~0x10000;
		if (CCGlobal.gameType == 2) {
			CCMineMAP.SubLayer_Sub(2, row - 1, col + 1);
			CCMineMAP.SubLayer_Sub(2, row - 1, col + 0);
			CCMineMAP.SubLayer_Sub(2, row - 1, col - 1);
			CCMineMAP.SubLayer_Sub(2, row + 0, col + 1);
			CCMineMAP.SubLayer_Sub(2, row + 0, col + 0);
			CCMineMAP.SubLayer_Sub(2, row + 0, col - 1);
			CCMineMAP.SubLayer_Sub(2, row + 1, col + 1);
			CCMineMAP.SubLayer_Sub(2, row + 1, col + 0);
			CCMineMAP.SubLayer_Sub(2, row + 1, col - 1);
		}
		if (chkJewelsValid(row - 1, col + 0) == true) {
			setJewelsClear(row - 1, col + 0);
		}
		if (chkJewelsValid(row - 1, col + 1) == true) {
			setJewelsClear(row - 1, col + 1);
		}
		if (chkJewelsValid(row - 1, col - 1) == true) {
			setJewelsClear(row - 1, col - 1);
		}
		if (chkJewelsValid(row + 0, col + 0) == true) {
			setJewelsClear(row + 0, col + 0);
		}
		if (chkJewelsValid(row + 0, col + 1) == true) {
			setJewelsClear(row + 0, col + 1);
		}
		if (chkJewelsValid(row + 0, col - 1) == true) {
			setJewelsClear(row + 0, col - 1);
		}
		if (chkJewelsValid(row + 1, col + 0) == true) {
			setJewelsClear(row + 1, col + 0);
		}
		if (chkJewelsValid(row + 1, col + 1) == true) {
			setJewelsClear(row + 1, col + 1);
		}
		if (chkJewelsValid(row + 1, col - 1) == true) {
			setJewelsClear(row + 1, col - 1);
		}
	}

	/**
	 * Drops only half-made picks (state 1); swaps already in motion keep running.
	 */
	public static void ClearSelBox() {
		for (int i = 0; i < 2; i++) {
			if (swapState[i][0] == 1) {
				InitSwapRow(i);
			}
		}
	}

	/**
	 * Indexes shakeOffsets by a third of the remaining timer: timer 18 gives index 6 and offset
	 * -8, timer 12 gives index 4 and offset 0; a zero timer gives no offset.
	 */
	public static int GetJewelsShake(int row, int col) {
		return shakeTimer[row][col] == 0 ? 0 : shakeOffsets[shakeTimer[row][col] / 3];
	}

	// --------------------------------------------------------------------
	public static void Init() {
		// Modes 1 and 3 use a 9-row board at (6, 40) filled from row 0; mode 2 uses all 14 rows
		// from (6, -4) and spawns into row 1. InitMapAgain below loops over rows and cols, so the
		// layout is set first.
		switch (CCGlobal.gameType) {
		case 1:
			cols = 7;
			rows = 9;
			originX = 6;
			originY = 40;
			makeRow = 0;
			break;
		case 2:
			cols = 7;
			rows = 14;
			originX = 6;
			originY = -4;
			makeRow = 1;
			break;
		case 3:
			cols = 7;
			rows = 9;
			originX = 6;
			originY = 40;
			makeRow = 0;
			break;
		}
		noMoreMove = false;
		InitJewelsStar();
		CCScrMAP.InitSCRMap();
		CCMineMAP.InitMineMap();
		CCJewelsTest.InitJewelsTest();
		InitMapAgain();
	}

	/**
	 * Empties a cell: zero flags make IsCellNULL true and getCellType 0, and -1 positions mark
	 * that no jewel is drawn.
	 */
	public static void InitCell(int row, int col) {
		cellFlags[row][col] = 0;
		cellPosX[row][col] = -1;
		cellPosY[row][col] = -1;
		CCJewelsShow.InitShowJewels(row, col);
	}

	/**
	 * Also restarts idleTime, so the no-move search at 32 and the hint at 384 count from this
	 * point.
	 */
	public static void InitHint() {
		hintActive = false;
		hintRow1 = hintCol1 = hintRow2 = hintCol2 = 0;
		idleTime = 0;
	}

	private static void InitJewelsShake() {
		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < CCJewelsMAP.cols; col++) {
				shakeTimer[row][col] = 0;
			}
		}
	}

	private static void InitJewelsStar() {
		starActive = false;
		starFlag = false;
		starRow = -1;
		starCol = -1;
	}

	/**
	 * A prop chance comes once spawns exceed 20; JewelsMake calls this again to restart the count.
	 */
	private static void InitMakeProp() {
		makeCount = 0;
		makeThreshold = 20;
	}

	private static void InitMap() {
		for (int row = 0; row < CCJewelsMAP.rows; row++)
			for (int col = 0; col < CCJewelsMAP.cols; col++)
				InitCell(row, col);
	}

	/**
	 * Empties the board with fallFlag on and fallFinished false; JewelsMake refills it in later
	 * frames, and the timer stays paused until JewelsFalled sees it settle.
	 */
	public static void InitMapAgain() {
		thunderTimer = -1;
		thunderType = -1;
		starFlag = false;
		fallFinished = false;
		setFallFlag(true);
		setIsOver(false);
		setIsPass(false);
		InitMap();
		InitSwap();
		InitHint();
		InitMakeProp();
		InitJewelsShake();
		InitScoreCombo();
		InitPriseCombo();
		CCScrMAP.InitScrAttr();
	}

	private static void InitPriseCombo() {
		maxCombo = 0;
	}

	/**
	 * Both timestamps start at now so ScoreCombo does not break a chain on the first frame.
	 */
	private static void InitScoreCombo() {
		comboFlag = false;
		comboCount = 0;
		maxCombo = 0;
		comboTime = System.currentTimeMillis();
		lastComboTime = System.currentTimeMillis();
	}

	/**
	 * Both slots are freed and the next touch fills slot 0.
	 */
	public static void InitSwap() {
		int slot = 0;
		swapIndex = slot;
		for (slot = 0; slot < 2; slot++) {
			InitSwapRow(slot);
		}
	}

	public static void InitSwapRow(int slot) {
		for (int i = 0; i < 5; i++)
			swapState[slot][i] = 0;
	}

	/**
	 * Tells whether the cell now sits in a run of three or more. It counts up to two matching
	 * valid cells on each side along the row and, only if that gives fewer than 3, along the
	 * column. Example: A A [A] B gives rowRun 3 and true; B A [A] B gives rowRun 2, so the column
	 * decides. Only neighbours must be idle; the cell itself may still be marked swapping.
	 */
	private static boolean IsCellCleared(int row, int col) {
		int type = CCJewelsMAP.getCellType(row, col);
		if (type == 0 || type == -1) {
			return false;
		}
		int rowRun = 1;
		int colRun = 1;
		int flag = 1;
		if ((CCJewelsMAP.getCellType(row, col - 1) == type) && (chkJewelsValid(row, col - 1))) {
			rowRun++;
			if ((CCJewelsMAP.getCellType(row, col - 2) == type) && (chkJewelsValid(row, col - 2))) {
				rowRun++;
			}
		}
		if ((CCJewelsMAP.getCellType(row, col + 1) == type) && (chkJewelsValid(row, col + 1))) {
			rowRun++;
			if ((CCJewelsMAP.getCellType(row, col + 2) == type) && (chkJewelsValid(row, col + 2))) {
				rowRun++;
			}
		}
		if (rowRun < 3) {
			if ((CCJewelsMAP.getCellType(row - 1, col) == type) && (chkJewelsValid(row - 1, col))) {
				colRun++;
				if ((CCJewelsMAP.getCellType(row - 2, col) == type) && (chkJewelsValid(row - 2, col))) {
					colRun++;
				}
			}
			if ((CCJewelsMAP.getCellType(row + 1, col) == type) && (chkJewelsValid(row + 1, col))) {
				colRun++;
				if ((CCJewelsMAP.getCellType(row + 2, col) == type) && (chkJewelsValid(row + 2, col))) {
					colRun++;
				}
			}
			if (colRun >= 3) {
				flag = 1;
			} else {
				flag = 0;
			}
		} else {
			flag = 1;
		}
		return flag == 1; /* Cleared */
	}

	/**
	 * Finds one swap into (row, col) that would make a run, for the no-move check and hint; the
	 * cell's own type is never read. Single test: left and right match and the cell above has that
	 * type, so moving it down fills the gap. Complex test: left and left-2 are both A and the
	 * right cell is A, so swapping it in gives A A A. Invalid neighbours count as -1 so they never
	 * match, and the first hit is stored by RecordClearPos.
	 */
	private static boolean IsCellClearing(int row, int col) {
		// single test
		int type1 = CCJewelsMAP.getCellType(row, col - 1);
		int type2 = CCJewelsMAP.getCellType(row, col + 1);
		int type3 = CCJewelsMAP.getCellType(row - 1, col);
		int type4 = CCJewelsMAP.getCellType(row + 1, col);
		if (!chkJewelsValid(row, col - 1))
			type1 = -1;
		if (!chkJewelsValid(row, col + 1))
			type2 = -1;
		if (!chkJewelsValid(row - 1, col))
			type3 = -1;
		if (!chkJewelsValid(row + 1, col))
			type4 = -1;
		if ((type1 == type2) && (type1 != -1)) {
			if (type1 == type3) {
				RecordClearPos(row, col, row - 1, col);
				return true;
			} else if (type1 == type4) {
				RecordClearPos(row, col, row + 1, col);
				return true;
			}
		}
		if ((type3 == type4) && (type3 != -1)) {
			if (type3 == type1) {
				RecordClearPos(row, col, row, col - 1);
				return true;
			} else if (type3 == type2) {
				RecordClearPos(row, col, row, col + 1);
				return true;
			}
		}
		// Complex test
		int type5 = CCJewelsMAP.getCellType(row, col - 2);
		int type6 = CCJewelsMAP.getCellType(row, col + 2);
		int type7 = CCJewelsMAP.getCellType(row - 2, col);
		int type8 = CCJewelsMAP.getCellType(row + 2, col);
		if (!chkJewelsValid(row, col - 2))
			type5 = -1;
		if (!chkJewelsValid(row, col + 2))
			type6 = -1;
		if (!chkJewelsValid(row - 2, col))
			type7 = -1;
		if (!chkJewelsValid(row + 2, col))
			type8 = -1;

		if ((type1 == type5) && (type1 != -1)) {
			if (type1 == type2) {
				RecordClearPos(row, col, row, col + 1);
				return true;
			} else if (type1 == type3) {
				RecordClearPos(row, col, row - 1, col);
				return true;
			} else if (type1 == type4) {
				RecordClearPos(row, col, row + 1, col);
				return true;
			}
		}
		if ((type2 == type6) && (type2 != -1)) {
			if (type2 == type1) {
				RecordClearPos(row, col, row, col - 1);
				return true;
			} else if (type2 == type3) {
				RecordClearPos(row, col, row - 1, col);
				return true;
			} else if (type2 == type4) {
				RecordClearPos(row, col, row + 1, col);
				return true;
			}
		}
		if ((type3 == type7) && (type3 != -1)) {
			if (type3 == type4) {
				RecordClearPos(row, col, row + 1, col);
				return true;
			} else if (type3 == type1) {
				RecordClearPos(row, col, row, col - 1);
				return true;
			} else if (type3 == type2) {
				RecordClearPos(row, col, row, col + 1);
				return true;
			}
		}
		if ((type4 == type8) && (type4 != -1)) {
			if (type4 == type3) {
				RecordClearPos(row, col, row - 1, col);
				return true;
			} else if (type4 == type1) {
				RecordClearPos(row, col, row, col - 1);
				return true;
			} else if (type4 == type2) {
				RecordClearPos(row, col, row, col + 1);
				return true;
			}
		}
		return false;
	}

	public static boolean IsCellNULL(int row, int col) {
		return (cellFlags[row][col] == 0);
	}

	public static boolean IsJewelsShake(int row, int col) {
		return (shakeTimer[row][col] != 0);
	}

	// --------------------------------------------------------------------------------------
	private static void JewelsClear() {
		// The first pass marks every horizontal run through chkSameType (flag 5) and the second
		// every vertical run (flag 6) before anything changes, so a cell in both runs carries both
		// bits when the third pass acts on them.
		int row = 0;
		int col = 0;
		for (row = 0; row < rows; row++) {
			sameCount = 0;
			lastType = -1;
			for (col = 0; col < CCJewelsMAP.cols; col++) {
				chkSameType(5, row, col);
			}
		}
		for (col = 0; col < CCJewelsMAP.cols; col++) {
			sameCount = 0;
			lastType = -1;
			for (row = 0; row < rows; row++) {
				chkSameType(6, row, col);
			}
		}
		for (row = 0; row < rows; row++) {
			for (col = 0; col < CCJewelsMAP.cols; col++) {
				// A disappearing cell is emptied once CCJewelsShow reports its animation no longer
				// valid.
				if (getCellCtrl(row, col) == 2048) {
					if (CCJewelsShow.chkShowJewelsValid(row, col) == false) {
						InitCell(row, col);
					}
				} else if (getCellAttr(16777216, row, col) == true) {
					// A run of four adds one random strike to MakeRanThunder.
					setMakeRanThunder(1);
					// A run of four turns its marked cell into a bomb (0x10000) instead of
					// clearing it. The run bits and the swap mark are dropped, so the cell
					// survives this pass and a later run through it puts its special elsewhere.
					cellFlags[row][col] &= 0xfeffffff;
					cellFlags[row][col] &= ~0xe00000;
					cellFlags[row][col] |= 0x10000;
				} else if (getCellAttr(33554432, row, col) == true) {
					// A run of five adds two strikes and turns the marked cell into type 8, which
					// clears a whole type when swapped.
					setMakeRanThunder(2);
					cellFlags[row][col] &= 0xfdffffff;
					cellFlags[row][col] &= ~0x600000;
					setCellType(8, row, col);
				} else {
					// matched both horizontally and vertically
					if (getCellAttr(6291456, row, col) == true) {
						setMakeRanThunder(2);
						// An L or T crossing turns a prop-free cell into type 8 and skips clearing
						// it; a cell holding a prop is cleared instead, firing that prop.
						if (getCellProp(row, col) == 0) {
							cellFlags[row][col] &= ~0x600000;
							setCellType(8, row, col);
							continue;
						}
					}
					// setJewelsClear acts only on idle cells, so the second call for a cell in
					// both runs does nothing.
					if (getCellAttr(2097152, row, col) == true)
						setJewelsClear(row, col);
					if (getCellAttr(4194304, row, col) == true)
						setJewelsClear(row, col);
				}
			}
		}
	}

	/**
	 * Moves jewels down, scanning from the bottom row up so a jewel moved into the row below is
	 * not moved again this frame. Idle jewels are nudged too: if the cell below is empty and their
	 * target is lower they keep falling, otherwise they snap back. A falling jewel that passes its
	 * cell centre steps into the empty cell below while above targetY; when it can't, it lands,
	 * goes idle, shakes and plays a sound, while a jewel idle at frame start settles silently.
	 */
	private static void JewelsFall() {
		int row = 0;
		int col = 0;
		int ctrl = 0;
		int tempRow = 0;

		for (row = 0; row < rows; row++) {
			for (col = 0; col < CCJewelsMAP.cols; col++) {
				tempRow = rows - 1 - row;
				if (CCJewelsMAP.getCellType(tempRow, col) != 0) {
					ctrl = getCellCtrl(tempRow, col);
					if ((ctrl == 512) || (ctrl == 256)) {
						cellPosY[tempRow][col] += CCPUB.getDeltaTime_H(8);
						setCellCtrl(tempRow, col, 256);
						if (cellPosY[tempRow][col] >= getCell_CenterY(tempRow)) {
							if ((tempRow != CCJewelsMAP.rows - 1) && IsCellNULL(tempRow + 1, col)
									&& (cellPosY[tempRow][col] < targetY[tempRow][col]) && (fallFlag == true)) {
								SwapCell(tempRow, col, tempRow + 1, col);
							} else {
								cellPosY[tempRow][col] = getCell_CenterY(tempRow);
								setCellCtrl(tempRow, col, 512);
								if (ctrl == 256) {
									SetJewelsShake(tempRow, col);
									CCMedia.PlaySound(0);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Recomputes landing rows every frame. Scanning jewels from the bottom up, each takes
	 * getValidRow(col), the lowest unclaimed open row reachable from the column top, and claims
	 * it. Example: a 9-row column with jewels in rows 2 and 4 and rows 5 to 8 open and empty gives
	 * row 4's jewel row 8, then row 2's jewel row 7. A jewel with no free row keeps target -1.
	 */
	private static void JewelsFallPos() {
		int row = 0;
		int col = 0;
		int destRow = 0;
		int destCol = 0;
		int freeRow = 0;

		for (row = 0; row < rows; row++) {
			for (col = 0; col < CCJewelsMAP.cols; col++) {
				targetOccupied[row][col] = false;
				targetY[row][col] = -1;
			}
		}
		for (row = 0; row < rows; row++) {
			for (col = 0; col < CCJewelsMAP.cols; col++) {
				destRow = rows - 1 - row;
				destCol = col;
				freeRow = getValidRow(col);
				if ((CCJewelsMAP.getCellType(destRow, destCol) != 0) && (freeRow != -1)) {
					targetOccupied[freeRow][destCol] = true;
					targetY[destRow][destCol] = getCell_CenterY(freeRow);
				}
			}
		}
	}

	/**
	 * Sets fallFinished once the board first settles. Modes 1 and 3 wait while a jewel met in
	 * row-major order is falling, finish on the first disappearing jewel met, or finish when the
	 * board holds jewels and none fall. Mode 2 checks rows from 1 where the mine map is empty and
	 * waits until each such cell holds a jewel that is not falling. Finishing also clears
	 * noMoreMove.
	 */
	private static void JewelsFalled() {
		int row = 0;
		int col = 0;
		int times = 0;
		switch (CCGlobal.gameType) {
		case 1:
		case 3:
			if (fallFinished == false) {
				row = 0;
				col = 0;

				times = 0;
				for (row = 0; row < rows; row++) {
					for (col = 0; col < CCJewelsMAP.cols; col++) {
						if (CCJewelsMAP.getCellType(row, col) != 0) {
							if (getCellCtrl(row, col) == 256) {
								return;
							} else if (getCellCtrl(row, col) == 2048) {
								noMoreMove = false;
								fallFinished = true;
								return;
							}
							times = 1;
						}
					}
				}
				if (times == 1) {
					noMoreMove = false;
					fallFinished = true;
				}
			}
			break;
		case 2:
			if (fallFinished == false) {
				row = 1;
				col = 0;
				for (row = 1; row < rows; row++) {
					for (col = 0; col < CCJewelsMAP.cols; col++) {
						if (CCMineMAP.IsMapNULL(row, col) == true) {
							if ((CCJewelsMAP.getCellType(row, col) == 0)
									|| (getCellCtrl(row, col) == 256)) {
								return;
							} else if (getCellCtrl(row, col) == 2048) {
								noMoreMove = false;
								fallFinished = true;
								return;
							}
						}
					}
				}
				noMoreMove = false;
				fallFinished = true;
			}
			break;
		}
	}

	/**
	 * Draws the hint only once idleTime reaches 384 and drops it when either cell stops being
	 * valid. The sprite sits midway: horizontal pairs use row 0 at the mean X, vertical pairs row
	 * 1 at the mean Y, and the frame advances every 3 frames through the six-step cycle.
	 */
	private static void JewelsHint() {
		if (idleTime >= 384) {
			if (hintActive) {
				if (!chkJewelsValid(hintRow1, hintCol1))
					InitHint();
				if (!chkJewelsValid(hintRow2, hintCol2))
					InitHint();
			}
			if (hintActive) {
				int frame = (CCGlobal.frameCount / 3) % 6;
				int x1 = cellPosX[hintRow1][hintCol1];
				int y1 = cellPosY[hintRow1][hintCol1];
				int x2 = cellPosX[hintRow2][hintCol2];
				int y2 = cellPosY[hintRow2][hintCol2];
				if (hintRow1 == hintRow2) {
					Gbd.canvas.writeSprite(hintSprites[0][frame], (x1 + x2) / 2, y1, 3);
				} else {
					Gbd.canvas.writeSprite(hintSprites[1][frame], x2, (y1 + y2) / 2, 3);
				}
			}
		}
	}

	/**
	 * Spawns into each empty makeRow cell whose column still has a landing row, and not while the
	 * scroll map moves. The type comes from the star if this column lands on the star's place,
	 * else CCJewelsTest.MakeJewelsTest, else a random table entry for the mode.
	 */
	private static void JewelsMake() {
		if (makeEnabled && !CCScrMAP.getMoveFlag()) {
			for (int col = 0; col < cols; col++) {
				if (cellFlags[makeRow][col] == 0) {
					if (getValidRow(col) != -1) {
						int type = -1;
						if (starActive) {
							int destRow = getValidRow(col);
							// While starFlag is set this column is left empty this frame;
							// otherwise the spawned jewel becomes the star (type 9) and starFlag
							// is set.
							if (starRow == destRow && starCol == col) {
								if (starFlag) {
									continue;
								} else {
									starFlag = true;
									type = 9;
								}
							}
						}
						if (type == -1) {
							type = CCJewelsTest.MakeJewelsTest(getValidRow(col), col);
							if (type == -1) {
								switch (CCGlobal.gameType) {
								case 1:
									if (noMoreMove == true) {
										type = jewelTypes[CCPUB.Random(5)];
									} else {
										type = jewelTypes[CCPUB.Random(6)];
									}
									break;
								case 2:
									if (noMoreMove == true) {
										type = jewelTypes[CCPUB.Random(5)];
									} else {
										type = jewelTypes[CCPUB.Random(CCMineMAP.getMakeJewelsNum())];
									}
									break;
								case 3:
									type = jewelTypesAlt[CCPUB.Random(7)];
									break;
								}
							}
						}
						setCellType(type, makeRow, col);
						setCellCtrl(makeRow, col, 256);
						cellPosX[makeRow][col] = getCell_CenterX(col);
						// Starts one cell height (44 px) above the jewel below when that one is
						// still falling, so the two fall stacked; otherwise one cell above
						// makeRow's centre.
						if ((cellFlags[makeRow + 1][col] != 0)
								&& (getCellCtrl(makeRow + 1, col) == 256)) {
							cellPosY[makeRow][col] = cellPosY[makeRow + 1][col] - 44;
						} else {
							cellPosY[makeRow][col] = getCell_CenterY(makeRow) - 44;
						}
						CCJewelsShow.MakeShowJewels(makeRow, col);
						// On the 21st spawn since the last reset the count restarts and, when
						// CCPUB.Random(3) gives 1, the new jewel gets a prop from the mode's
						// table.
						makeCount++;
						if (makeCount > makeThreshold) {
							InitMakeProp();
							if (CCPUB.Random(3) == 1) {
								switch (CCGlobal.gameType) {
								case 1:
									setCellProp(makeRow, col, propsLevel1[CCPUB.Random(3)]);
									break;
								case 2:
									setCellProp(makeRow, col, propsLevel2[CCPUB.Random(4)]);
									break;
								case 3:
									setCellProp(makeRow, col, propsLevel3[CCPUB.Random(4)]);
									break;
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Runs only on a still board: any disappearing, falling or swapping cell resets the hint and
	 * idleTime. After idleTime reaches 32 with no hint, it searches from a random cell for a
	 * type-8 jewel that is neither iced nor locked, or an idle cell where IsCellClearing finds a
	 * swap (which also records the hint). Finding none sets noMoreMove and posts message 54 once,
	 * since the check is skipped while noMoreMove holds.
	 */
	private static void JewelsNoMoreMove() {
		if (noMoreMove == false && moveCheckEnabled == true && !CCScrMAP.getMoveFlag()) {
			for (int row = 0; row < rows; row++) {
				for (int col = 0; col < cols; col++) {
					int ctrl = getCellCtrl(row, col);
					if (ctrl == 2048 || ctrl == 256 || ctrl == 1024) {
						InitHint();
						return;
					}
				}
			}
			int row, col;
			idleTime += CCPUB.getDeltaTime_H(1);
			if (hintActive == false && idleTime >= 32) {
				row = CCPUB.Random(rows);
				col = CCPUB.Random(cols);
				for (int i = 0; i < rows; i++) {
					for (int m = 0; m < cols; m++) {
						int rowdest = (i + row) % rows;
						int coldest = (m + col) % cols;
						if (getCellType(rowdest, coldest) == 8) {
							if (CCScrMAP.IsScrIce(rowdest, coldest) == false
									&& CCScrMAP.IsScrLock(rowdest, coldest) == false) {
								return;
							}
						} else {
							if (cellFlags[rowdest][coldest] != 0) {
								if (getCellCtrl(rowdest, coldest) == 512
										&& chkJewelsValid(rowdest, coldest) == true) {
									if (IsCellClearing(rowdest, coldest) == true) {
										return;
									}
								}
							}
						}
					}
				}
				noMoreMove = true;
				CCGameRenderer.messageManager.postMessage(40, 54, 0);
			}
		}
	}

	/**
	 * Counts timers down by the frame step and clamps at 0 so GetJewelsShake never sees a negative
	 * value.
	 */
	private static void JewelsShake() {
		int row = 0;
		int col = 0;
		for (row = 0; row < rows; row++) {
			for (col = 0; col < CCJewelsMAP.cols; col++) {
				if (shakeTimer[row][col] != 0) {
					shakeTimer[row][col] -= CCPUB.getDeltaTime_H(1);
					if (shakeTimer[row][col] < 0) {
						shakeTimer[row][col] = 0;
					}
				}
			}
		}
	}

	public static int JewelsShock(int row, int col) {
		return 0;
	}

	/**
	 * Mode 1 star goal. Once every scroll-map cell is open, it starts at a random column, takes
	 * the first column not wholly null and its top non-null row as the star's place, and posts
	 * message 52. After that it finds the type-9 jewel each frame (columns left to right, rows top
	 * down), draws its effect and tracks it; when it rests outside a swap in the row
	 * getCellValid_D gives for its column, it is removed and the level passes.
	 */
	private static void JewelsStar() {
		int row, col;
		if (starActive) {
			for (col = 0; col < cols; col++) {
				row = 0;
				while (row < rows) {
					if (CCJewelsMAP.getCellType(row, col) == 9) {
						showJewelsStarEff(row, col);
						starRow = row;
						starCol = col;
						if (getCellCtrl(row, col) != 1024) {
							if (CCScrMAP.getCellValid_D(col) == row) {
								InitCell(row, col);
								CCJewelsMAP.setIsPass(true);
								CCGameRenderer.messageManager.postMessage(40, 53, 0, 0, getCell_CenterX(col), 
										getCell_CenterY(row));
								starRow = -1;
								starCol = -1;
							}
						}
						return;
					}
					row++;
				}
			}
		} else if (CCScrMAP.IsSCRMapAllOpen()) {
			starActive = true;
			starFlag = true;
			int start = CCPUB.Random(cols);
			col = 0;
			for (int i = 0; i < cols; i++) {
				col = (i + start) % cols;
				if (!CCScrMAP.IsScrNULL_C(col)) {
					break;
				}
			}
			for (row = 0; row < rows; row++) {
				if (!CCScrMAP.IsScrNULL(row, col)) {
					starRow = row;
					starCol = col;
					CCGameRenderer.messageManager.postMessage(40, 52, 0, 0, col, row);
					return;
				}
			}
		}
	}

	/**
	 * Animates slots in state 2 or 3: the two jewels move toward each other's cells by the frame
	 * step; when either arrives, both snap to the other's centre and SwapCell exchanges their
	 * data, so each position already matches its new cell. Direction comes from the stored cells,
	 * so a state-3 slot moves the exchanged jewels back along the same axis.
	 */
	private static void JewelsSwap() {
		for (int i = 0; i < 2; i++) {
			int state = swapState[i][0];
			if ((state == 2) || (state == 3)) {
				int row1 = swapState[i][1];
				int col1 = swapState[i][2];
				
				int row2 = swapState[i][3];
				int col2 = swapState[i][4];
				if (col1 < col2) {/* L2R */
					cellPosX[row1][col1] += CCPUB.getDeltaTime_H(4);
					cellPosX[row2][col2] -= CCPUB.getDeltaTime_H(4);
					if ((cellPosX[row1][col1] >= getCell_CenterX(col1 + 1)) || (cellPosX[row2][col2] <= getCell_CenterX(col2 - 1))) {
						cellPosX[row1][col1] = getCell_CenterX(col1 + 1);
						cellPosX[row2][col2] = getCell_CenterX(col2 - 1);
						SwapCell(row1, col1, row2, col2);
						JewelsSwapSub(state, i, row1, col1, row2, col2);
					}
				} else if (col1 > col2) {/* R2L */
					cellPosX[row1][col1] -= CCPUB.getDeltaTime_H(4);
					cellPosX[row2][col2] += CCPUB.getDeltaTime_H(4);
					if ((cellPosX[row1][col1] <= getCell_CenterX(col1 - 1))
							|| (cellPosX[row2][col2] >= getCell_CenterX(col2 + 1))) {
						cellPosX[row1][col1] = getCell_CenterX(col1 - 1);
						cellPosX[row2][col2] = getCell_CenterX(col2 + 1);
						SwapCell(row1, col1, row2, col2);
						JewelsSwapSub(state, i, row1, col1, row2, col2);
					}
				} else if (row1 < row2) {/* U2D */
					cellPosY[row1][col1] += CCPUB.getDeltaTime_H(4);
					cellPosY[row2][col2] -= CCPUB.getDeltaTime_H(4);
					if ((cellPosY[row1][col1] >= getCell_CenterY(row1 + 1))
							|| (cellPosY[row2][col2] <= getCell_CenterY(row2 - 1))) {
						cellPosY[row1][col1] = getCell_CenterY(row1 + 1);
						cellPosY[row2][col2] = getCell_CenterY(row2 - 1);
						SwapCell(row1, col1, row2, col2);
						JewelsSwapSub(state, i, row1, col1, row2, col2);
					}
				} else if (row1 > row2) {/* D2U */
					cellPosY[row1][col1] -= CCPUB.getDeltaTime_H(4);
					cellPosY[row2][col2] += CCPUB.getDeltaTime_H(4);
					if ((cellPosY[row1][col1] <= getCell_CenterY(row1 - 1))
							|| (cellPosY[row2][col2] >= getCell_CenterY(row2 + 1))) {
						cellPosY[row1][col1] = getCell_CenterY(row1 - 1);
						cellPosY[row2][col2] = getCell_CenterY(row2 + 1);
						SwapCell(row1, col1, row2, col2);
						JewelsSwapSub(state, i, row1, col1, row2, col2);
					}
				}
			}
		}
	}

	/**
	 * A type-8 jewel swapped with anything but the star fires MagicJewelsClear against its
	 * partner. A forward swap (state 2) with no run at either cell becomes state 3 and plays back.
	 * Otherwise, including the end of a swap-back, each cell now in a run gets the swap mark
	 * 0x800000 so setCLRFlag puts any special there, and both cells go idle so JewelsClear sees
	 * them.
	 */
	private static void JewelsSwapSub(int state, int i, int row1, int col1, int row2, int col2) {
		int type1 = getCellType(row1, col1);
		int type2 = getCellType(row2, col2);
		if (type1 == 8 && type2 != 9) {
			MagicJewelsClear(row1, col1, row2, col2);
			InitSwapRow(i);
		} else if (type2 == 8 && type1 != 9) {
			MagicJewelsClear(row2, col2, row1, col1);
			InitSwapRow(i);
		} else if ((state == 2) && (IsCellCleared(row1, col1) == false)
				&& (IsCellCleared(row2, col2) == false)) {
			// no match: swap back
			swapState[i][0] = 3;
			CCMedia.PlaySound(2);
		} else {
			if (IsCellCleared(row1, col1) == true) {
				cellFlags[row1][col1] |= 0x800000;
			}
			if (IsCellCleared(row2, col2) == true) {
				cellFlags[row2][col2] |= 0x800000;
			}
			InitSwapRow(i);
			setCellCtrl(row1, col1, 512);
			setCellCtrl(row2, col2, 512);
		}
	}

	private static void JewelsTouch() {
		// Touch is ignored while a star is active but not yet placed (starRow -1); presses come in
		// as event 4 and drags as event 16.
		if (touchEnabled && ((starActive == false) || (starRow != -1))) {
			int i;
			for (i = 0; i < CCTouch.getTouchDownCount(); i++) {
				if (CCTouch.chkTouchDown(i)) {
					JewelsTouchSub(4, 
							CCTouch.getTouchDown_X(i), 
							CCTouch.getTouchDown_Y(i));
				}
			}
			for (i = 0; i < CCTouch.getTouchMoveCount(); i++) {
				if (CCTouch.chkTouchMove(i)) {
					JewelsTouchSub(16, 
							CCTouch.getTouchMove_X(i), 
							CCTouch.getTouchMove_Y(i));
				}
			}
		}
	}

	/**
	 * Turns touches into swaps in slot swapIndex. A press picks a cell, ignores the same cell,
	 * starts a swap with an orthogonal neighbour, or moves the pick to a farther cell. A drag from
	 * a picked cell starts a swap on reaching a neighbour and drops the pick when it jumps
	 * farther. Starting a swap sets both cells to 1024, which chkJewelsValid refuses until the
	 * swap ends, and moves swapIndex to the other slot.
	 */
	private static void JewelsTouchSub(int event, int x, int y) {
		int col = getJewelMap_Col(x);
		int row = getJewelMap_Row(y);
		if ((col == -1) || (row == -1))
			return;
		if (!chkJewelsValid(row, col))
			return;
		if (event == 4) {
			if (swapState[swapIndex][0] == 0) {
				swapState[swapIndex][0] = 1;
				swapState[swapIndex][1] = row;
				swapState[swapIndex][2] = col;
				return;
			} else if (swapState[swapIndex][0] == 1) {
				int relate = chkCellPos(swapState[swapIndex][1], swapState[swapIndex][2], row, col);
				if (relate == 1)
					return; // same cell
				// The first cell is checked again because it may have changed since it was picked.
				if (relate == 2 && chkJewelsValid(swapState[swapIndex][1], swapState[swapIndex][2])) {
					swapState[swapIndex][0] = 2;
					swapState[swapIndex][3] = row;
					swapState[swapIndex][4] = col;
					setCellCtrl(swapState[swapIndex][1], swapState[swapIndex][2], 1024);
					setCellCtrl(swapState[swapIndex][3], swapState[swapIndex][4], 1024);
					swapIndex++;
					swapIndex %= 2;
					return;
				} else {
					swapState[swapIndex][0] = 1;
					swapState[swapIndex][1] = row;
					swapState[swapIndex][2] = col;
					return;
				}
			}
		} else if (event == 16) {
			if (swapState[swapIndex][0] == 1) {
				int relate = chkCellPos(swapState[swapIndex][1], swapState[swapIndex][2], row, col);
				if (relate == 1)
					return; // same cell
				if (relate == 2 && chkJewelsValid(swapState[swapIndex][1], swapState[swapIndex][2])) {
					swapState[swapIndex][0] = 2;
					swapState[swapIndex][3] = row;
					swapState[swapIndex][4] = col;
					setCellCtrl(swapState[swapIndex][1], swapState[swapIndex][2], 1024);
					setCellCtrl(swapState[swapIndex][3], swapState[swapIndex][4], 1024);
					swapIndex++;
					swapIndex %= 2;
				}
				if (relate == 3) {
					InitSwapRow(swapIndex);
				}
				return;
			}
		}
	}

	private static void LevelPass() {
		// SpecialState has to run every frame while isPass holds, because Main re-enables the
		// gates at the end of each frame.
		if (isPass) {
			SpecialState();
			// startRow and startCol are random row and column starts. The sweep clears every jewel once
			// isPass is set, and SpecialState keeps the board still.
			int startRow = CCPUB.Random(rows);
			int startCol = CCPUB.Random(cols);
			for (int i = 0; i < rows; i++) {
				for (int m = 0; m < cols; m++) {
					int rowdest = (i + startRow) % rows;
					int coldest = (m + startCol) % cols;
					if (getCellType(rowdest, coldest) != 0) {
						setJewelsClear(rowdest, coldest);
					}
				}
			}
		}
	}

	/**
	 * row1/col1 is the type-8 jewel and row2/col2 its partner; both are made idle so
	 * setJewelsClear acts on the type-8 cell, and the partner's type becomes thunderType for
	 * MagicJewelsThunder.
	 */
	private static void MagicJewelsClear(int row1, int col1, int row2, int col2) {
		AddScoreCombo();
		setCellCtrl(row1, col1, 512);
		setCellCtrl(row2, col2, 512);
		setJewelsClear(row1, col1);
		thunderType = getCellType(row2, col2);
		thunderTick = 0;
	}

	/**
	 * While thunderType is set it holds off spawning, falling and the move check for the frame,
	 * and every 8 ticks strikes one valid jewel of that type, searching from a random cell, the
	 * partner included. When a search finds none, thunderType returns to -1 and play resumes next
	 * frame.
	 */
	private static void MagicJewelsThunder() {
		int row, col;
		if (thunderType != -1) {
			makeEnabled = false;
			fallFlag = false;
			moveCheckEnabled = false;
			thunderTick += CCPUB.getDeltaTime_H(1);
			if (thunderTick >= 8) {
				thunderTick = 0;
				row = CCPUB.Random(rows);
				col = CCPUB.Random(cols);
				for (int i = 0; i < rows; i++) {
					for (int m = 0; m < cols; m++) {
						int rowdest = (i + row) % rows;
						int coldest = (m + col) % cols;
						if (getCellType(rowdest, coldest) == thunderType) {
							if (chkJewelsValid(rowdest, coldest) == true) {
								Blitz_SClear(rowdest, coldest);
								return;
							}
						}
					}
				}
				thunderType = -1;
			}
		}
	}

	public static void Main() {
		// The timer stays paused while the board first fills and while no move is left.
		if (fallFinished == false) {
			CCProgressBar.setTimePause();
		}
		if (noMoreMove) {
			CCProgressBar.setTimePause();
		}
		// Mode-specific win and loss steps run first so their SpecialState call holds for the
		// steps below.
		switch (CCGlobal.gameType) {
		case 1:
			JewelsStar();
			LevelPass();
			TimeOver();
			break;
		case 2:
			CCMineMAP.MineLevelMain();
			TimeOver();
			break;
		case 3:
			LevelPass();
			TimeOver();
			break;
		}
		// Order matters: targets are rebuilt before falling, swaps finish before the clear pass
		// reads their marks, and spawning follows the clears that free cells.
		MagicJewelsThunder();
		JewelsFallPos();
		JewelsTouch();
		JewelsSwap();
		JewelsFall();
		JewelsFalled();
		JewelsShake();
		JewelsClear();
		JewelsMake();
		JewelsNoMoreMove();
		JewelsHint();

		ShowSelBox();
		MakeRanThunder();
		ScoreCombo();
		PriseCombo();
		ShowJewels();

		makeEnabled = true;
		fallFlag = true;
		moveCheckEnabled = true;
		touchEnabled = true;
	}

	/**
	 * A strike fires when the timer, before its decrement, is a multiple of 32 and is still
	 * positive after it. From idle -1, setMakeRanThunder(1) gives 32: a strike at 32, a countdown,
	 * then 0 becomes -1 and stops, so one strike; flag 2 gives 64 and two strikes. Each strike
	 * seeks an idle jewel on a layer not yet opened, then, with a star active, one below the star,
	 * then any idle non-star jewel.
	 */
	private static void MakeRanThunder() {
		int row, col;
		int startRow, range, offset, destRow;
		if (thunderTimer != -1 && thunderTimer-- % 32 == 0) {
			if (thunderTimer > 0) {
				row = CCPUB.Random(rows);
				col = CCPUB.Random(cols);
				for (int i = 0; i < rows; i++) {
					for (int k = 0; k < cols; k++) {
						int rowdest = (i + row) % rows;
						int coldest = (k + col) % cols;
						if (chkJewelsValid(rowdest, coldest) == true) {
							if (getCellCtrl(rowdest, coldest) == 512) {
								if (CCScrMAP.IsOpenedLayer(rowdest, coldest) == false) {
									if (getCellType(rowdest, coldest) != 9) {
										Blitz_SClear(rowdest, coldest);
										return;
									}
								}
							}
						}
					}
				}
				if (starActive == true) {
					// clear a random jewel below the star in its column
					startRow = 0;
					range = 0;
					offset = 0;
					boolean starFound = false;
					for (int m = 0; m < cols; m++) {
						for (int k = 0; k < rows; k++) {
							if (starFound == false) {
								if (getCellType(k, m) == 9) {
									starFound = true;
									startRow = k + 1;
									range = CCScrMAP.getCellValid_D(m) - startRow;
									if (range < 0) {
										return;
									}
									offset = CCPUB.Random(range);
								}
							} else {
								destRow = (k - startRow + offset) % (range + 1);
								destRow += startRow;
								if (chkJewelsValid(destRow, m) == true) {
									if (getCellCtrl(destRow, m) == 512) {
										Blitz_SClear(destRow, m);
										return;
									}
								}
							}
						}
						if (starFound == true) {
							break;
						}
					}
				}
				for (int i = 0; i < rows; i++) {
					for (int m = 0; m < cols; m++) {
						int rowdest = (i + row) % rows;
						int coldest = (m + col) % cols;
						if (chkJewelsValid(rowdest, coldest)) {
							if (getCellCtrl(rowdest, coldest) == 512
									&& getCellType(rowdest, coldest) != 9) {
								Blitz_SClear(rowdest, coldest);
								return;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Posts message 60 each time the combo sets a new high of 3 or more, passing maxCombo - 2:
	 * combo 3 sends 1, combo 5 sends 3.
	 */
	private static void PriseCombo() {
		if (comboCount > maxCombo) {
			maxCombo = comboCount;
			if (maxCombo >= 3) {
				CCGameRenderer.messageManager.postMessage(40, 60, maxCombo - 2, 0, 160, 240);
			}
		}
	}

	/**
	 * Stores the pair JewelsHint draws and marks the hint shown, which stops further no-move
	 * searches.
	 */
	private static void RecordClearPos(int row1, int col1, int row2, int col2) {
		hintActive = true;
		CCJewelsMAP.hintRow1 = row1;
		CCJewelsMAP.hintCol1 = col1;
		CCJewelsMAP.hintRow2 = row2;
		CCJewelsMAP.hintCol2 = col2;
	}

	/**
	 * Closes the frame's combo window so the next frame can add again; more than 2000 ms since the
	 * last AddScoreCombo breaks the chain and resets both counts.
	 */
	private static void ScoreCombo() {
		comboFlag = false;
		comboTime = System.currentTimeMillis();
		if ((comboTime - lastComboTime) > 2000) {
			comboCount = 0;
			maxCombo = 0;
		}
	}

	/**
	 * 27 lets GetJewelsShake step through shakeOffsets three counts per entry as the timer falls.
	 */
	private static void SetJewelsShake(int row, int col) {
		shakeTimer[row][col] = 27;
	}

	private static void ShowJewels() {
		CCJewelsShow.ShowJewels();
	}

	/**
	 * The box blinks between two sprites every 8 frames, drawn at the picked cell's current pixel
	 * position.
	 */
	private static void ShowSelBox() {
		int i = 0;
		for (i = 0; i < 2; i++) {
			if (swapState[i][0] == 1) {
				int row1 = swapState[swapIndex][1];
				int col1 = swapState[swapIndex][2];
				int frame = (CCGlobal.frameCount / 8) % 2;
				Gbd.canvas.writeSprite(selBoxSprites[frame], cellPosX[row1][col1], 
						cellPosY[row1][col1], 3);
			}
		}
	}

	/**
	 * Holds spawning, falling, move checks and touch off until Main re-enables them at the end of
	 * the frame.
	 */
	public static void SpecialState() {
		makeEnabled = false;
		fallFlag = false;
		moveCheckEnabled = false;
		touchEnabled = false;
	}

	/**
	 * Exchanges everything about two cells, pixel positions included, so each jewel keeps drawing
	 * where it was; JewelsSwap sets positions first, and JewelsFall uses it with an empty cell to
	 * move a jewel down one row.
	 */
	public static void SwapCell(int row1, int col1, int row2, int col2) {
		int flags = cellFlags[row1][col1];
		int posX = cellPosX[row1][col1];
		int posY = cellPosY[row1][col1];
		cellFlags[row1][col1] = cellFlags[row2][col2];
		cellPosX[row1][col1] = cellPosX[row2][col2];
		cellPosY[row1][col1] = cellPosY[row2][col2];
		cellFlags[row2][col2] = flags;
		cellPosX[row2][col2] = posX;
		cellPosY[row2][col2] = posY;
		CCJewelsShow.ShowJewelsSwap(row1, col1, row2, col2);
	}

	/**
	 * While isOver, removes one jewel per frame from a random start, skipping jewels mid-swap, and
	 * posts message 57 with its type and place. When none is left it sets game state 11 in mode 1
	 * and 10 otherwise.
	 */
	private static void TimeOver() {
		int row, col, row2, col2;
		if (isOver) {
			SpecialState();
			row = CCPUB.Random(rows);
			col = CCPUB.Random(cols);
			for (int i = 0; i < rows; i++) {
				for (int m = 0; m < cols; m++) {
					row2 = (i + row) % rows;
					col2 = (m + col) % cols;
					int type = getCellType(row2, col2);
					int ctrl = getCellCtrl(row2, col2);
					if (type != 0 && ctrl != 1024) {
						InitCell(row2, col2);
						CCGameRenderer.messageManager.postMessage(40, 57, type, 0, getCell_CenterX(col2),
								getCell_CenterY(row2));
						return;
					}
				}
			}
			if (CCGlobal.gameType == 1) {
				CCPUB.setGameState(11);
			} else {
				CCPUB.setGameState(10);
			}
		}
	}

	/**
	 * 1 for the same cell, 2 for an orthogonal neighbour, 3 otherwise; diagonal neighbours give 3.
	 */
	private static int chkCellPos(int row1, int col1, int row2, int col2) {
		if (row1 == row2 && col1 == col2) {
			return 1;
		}
		if (Math.abs(row1 - row2) == 1 && col1 == col2) {
			return 2;
		}
		if (Math.abs(col1 - col2) == 1 && row1 == row2) {
			return 2;
		}
		return 3;
	}

	/**
	 * A cell can be matched, swapped or cleared only when it is on the board, neither iced nor
	 * locked in CCScrMAP, holds a jewel and is idle (512).
	 */
	private static boolean chkJewelsValid(int row, int col) {
		if (row >= CCJewelsMAP.rows)
			return false;
		if (row < 0)
			return false;
		if (col >= CCJewelsMAP.cols)
			return false;
		if (col < 0)
			return false;
		if (CCScrMAP.IsScrIce(row, col))
			return false;
		if (CCScrMAP.IsScrLock(row, col))
			return false;
		if (cellFlags[row][col] == 0)
			return false;
		if (CCJewelsMAP.getCellCtrl(row, col) != 512)
			return false;
		return true;
	}

	/**
	 * Extends the run when the cell is valid and has the run's type; otherwise it closes the run
	 * ending just before this cell and starts a new one here, or none if the cell is invalid.
	 * sameCount counts cells after the first, so a run of three closes with 2. A run reaching the
	 * last column or row has no next cell, so it is closed with the position one past the end.
	 */
	private static void chkSameType(int ClearFlag, int row, int col) {
		int type = CCJewelsMAP.getCellType(row, col);
		boolean valid = chkJewelsValid(row, col);
		if ((valid == true) && (lastType == type) && (lastType != -1)) {
			sameCount++;
			if ((col == CCJewelsMAP.cols - 1) && (ClearFlag == 5)) {
				setCLRFlag(ClearFlag, sameCount, row, col + 1);
			}
			if ((row == CCJewelsMAP.rows - 1) && (ClearFlag == 6)) {
				setCLRFlag(ClearFlag, sameCount, row + 1, col);
			}
		} else {
			setCLRFlag(ClearFlag, sameCount, row, col);
			sameCount = 0;
			lastType = type;
			if (valid == false) {
				lastType = -1;
			}
		}
	}

	public static void clrCellProp(int row, int col) {
		cellFlags[row][col] &= ~0x1f0000;
	}

	/**
	 * True only when every bit of value is set, so 6291456 asks for both run bits at once.
	 */
	public static boolean getCellAttr(int value, int row, int col) {
		return (cellFlags[row][col] & value) == value;
	}

	/**
	 * -1 off the board, which matches no control state.
	 */
	public static int getCellCtrl(int row, int col) {
		if (row >= 0 && row < rows && col >= 0 && col < CCJewelsMAP.cols) {
			return cellFlags[row][col] & 0xff00;
		} else {
			return -1;
		}
	}

	public static int getCellProp(int row, int col) {
		return cellFlags[row][col] & 0x1f0000;
	}

	/**
	 * -1 off the board, so neighbour comparisons in IsCellCleared and IsCellClearing fail at the
	 * edges.
	 */
	public static int getCellType(int row, int col) {
		if (row >= 0 && row < rows && col >= 0 && col < CCJewelsMAP.cols) {
			return cellFlags[row][col] & 0xff;
		} else {
			return -1;
		}
	}

	/**
	 * Cells are 44 px square: column 2 with originX 6 has centre 6 + 22 + 88 = 116.
	 */
	public static int getCell_CenterX(int col) {
		return originX + 22 + col * 44;
	}

	/**
	 * Mode 2 with originY -4 puts row 0's centre at 18 and row 1's at 62.
	 */
	public static int getCell_CenterY(int row) {
		return originY + 22 + row * 44;
	}

	public static int getCell_CurX(int row, int col) {
		return cellPosX[row][col];
	}

	public static int getCell_CurY(int row, int col) {
		return cellPosY[row][col];
	}

	/**
	 * Never below 1, so a clear outside a chain still scores 10 in setJewelsClear.
	 */
	public static int getComboCount() {
		return comboCount == 0 ? 1 : comboCount;
	}

	/**
	 * x 100 with originX 6 gives (100 - 6) / 44 = 2; x left of the board or at or past its right
	 * edge gives -1.
	 */
	public static int getJewelMap_Col(int x) {
		int left = originX;
		int right = originX + CCJewelsMAP.cols * 44;
		if (x < left)
			return -1;
		if (x >= right)
			return -1;
		return (x - left) / 44;
	}

	/**
	 * y 100 with originY 40 gives (100 - 40) / 44 = 1; y outside the board gives -1.
	 */
	public static int getJewelMap_Row(int y) {
		int top = originY;
		int bottom = originY + rows * 44;
		if (y < top)
			return -1;
		if (y >= bottom)
			return -1;
		return (y - top) / 44;
	}

	/**
	 * Walks down the column from the top, keeping the last row that is open on the scroll map and
	 * not claimed in targetOccupied, and stops at a locked cell or where the next row has a
	 * mine-map block. The result is the lowest free slot reachable from the top, or -1.
	 */
	private static int getValidRow(int col) {
		int destRow = -1;
		for (int m = 0; m < rows; m++) {
			if (CCJewelsMAP.targetOccupied[m][col] == false
					&& CCScrMAP.IsScrNULL(m, col) == false) {
				destRow = m;
			}
			if (CCScrMAP.IsScrLock(m, col) == true) {
				break;
			}
			if (CCMineMAP.IsMapNULL(m + 1, col) == false) {
				break;
			}
		}
		return destRow;
	}

	/**
	 * (row, col) is one past the run's end and Count + 1 its length: A A A B in columns 0 to 3
	 * closes at column 3 with Count 2, length 3, marking columns 0, 1 and 2. A run of four or five
	 * also places a special on each swap-marked cell, or on the last cell marked (rightmost or
	 * lowest) when none is marked.
	 */
	private static void setCLRFlag(int ClearFlag, int Count, int row, int col) {
		Count += 1;
		if (Count >= 3) {
			int runRow;
			int runCol;
			int runFlag;
			boolean marked = false;
			int i = Count;
			AddScoreCombo();
			while (i != 0) {
				if (ClearFlag == 5) {
					runRow = row;
					runCol = col - i;
					runFlag = 2097152;
				} else {
					runRow = row - i;
					runCol = col;
					runFlag = 4194304;
				}
				i--;
				cellFlags[runRow][runCol] |= runFlag;
				if (getCellAttr(8388608, runRow, runCol) == true) {
					marked = true;
					if (Count == 4) {
						setCellProp(runRow, runCol, 16777216);
					}
					if (Count >= 5) {
						setCellProp(runRow, runCol, 33554432);
					}
				}
				if ((i == 0) && (marked == false)) {
					if (Count == 4) {
						setCellProp(runRow, runCol, 16777216);
					}
					if (Count >= 5) {
						setCellProp(runRow, runCol, 33554432);
					}
				}
			}
		}
	}

	/**
	 * Replaces only the 0xff00 byte, so Value must stay inside it, as 256, 512, 1024 and 2048 do.
	 */
	public static void setCellCtrl(int row, int col, int Value) {
		cellFlags[row][col] &= ~0xff00;
		cellFlags[row][col] |= Value;
	}

	/**
	 * Adds bits only to a cell that is not type 8 and has no prop in 0x1f0000, so the first prop
	 * set stays.
	 */
	public static void setCellProp(int row, int col, int value) {
		if (getCellType(row, col) != 8 && getCellProp(row, col) == 0) {
			cellFlags[row][col] |= value;
		}
	}

	public static void setCellType(int type, int row, int col) {
		cellFlags[row][col] &= ~0xff;
		cellFlags[row][col] |= type;
	}

	public static void setFallFlag(boolean bool) {
		fallFlag = bool;
	}

	/**
	 * Sound 14 plays only on the change from not over to over.
	 */
	public static void setIsOver(boolean bool) {
		if (!isOver) {
			if (bool) {
				CCMedia.PlaySound(14);
			}
		}
		isOver = bool;
	}

	public static void setIsPass(boolean bool) {
		isPass = bool;
	}

	/**
	 * Always clears the scroll-map attribute, plus a mine layer in mode 2, but only an idle
	 * non-star jewel starts disappearing. Before a pass, modes 1 and 3 post combo count times 10
	 * as score, so combo 3 posts 30. One prop then fires, checked in order: bomb, row clear,
	 * column clear, then the 524288 message unless 1048576 is also set.
	 */
	public static void setJewelsClear(int row, int col) {
		if (row >= 0 && row < rows && col >= 0 && col < CCJewelsMAP.cols) {
			CCScrMAP.ClearSCRAttr(row, col);
			if (CCGlobal.gameType == 2) {
				CCMineMAP.SubLayer(row, col);
				CCMineMAP.setPullDly();
			}
			if (getCellCtrl(row, col) == 512) {
				if (getCellType(row, col) != 0x09) {
					setCellCtrl(row, col, 2048);
					CCScrMAP.SubLayer(row, col);
					CCMedia.PlaySound(1);
					if (isPass == false) {
						int nScore = 0;
						switch (CCGlobal.gameType) {
						case 1:
						case 3:
							nScore = getComboCount();
							nScore = nScore * 10; // 计算得分
							CCGameRenderer.messageManager.postMessage(
									40, 
									51, 
									nScore, 
									0, 
									getCell_CenterX(col),
									getCell_CenterY(row));
							break;
						}
					}
					if (isPass == false) {
						if (getCellAttr(65536, row, col)) {
							BombJewelsClear(row, col);
						} else if (getCellAttr(131072, row, col)) {
							Blitz_HClear(row, col);
						} else if (getCellAttr(262144, row, col)) {
							Blitz_VClear(row, col);
						} else if (!getCellAttr(1048576, row, col) && getCellAttr(524288, row, col)) {
							CCGameRenderer.messageManager.postMessage(
									40, 
									58, 
									0, 
									0, 
									getCell_CenterX(col), 
									getCell_CenterY(row));
						}
					}
				}
			}
		}
	}

	/**
	 * Places the star as an idle jewel at its cell centre with any prop removed.
	 */
	public static void setJewelsStar(int row, int col) {
		clrCellProp(row, col);
		setCellType(9, row, col);
		setCellCtrl(row, col, 512);
		cellPosX[row][col] = getCell_CenterX(col);
		cellPosY[row][col] = getCell_CenterY(row);
		CCJewelsShow.MakeShowJewels(row, col);
	}

	/**
	 * Each strike adds 32 plus one to the countdown read by MakeRanThunder; mode 2 gets none.
	 */
	public static void setMakeRanThunder(int flag) {
		if (CCGlobal.gameType != 2) {
			thunderTimer += flag * 32 + 1;
		}
	}

	/**
	 * Plays the 15 star frames in reverse, one every 2 frames, at the jewel's drawn position
	 * including map offset and shake.
	 */
	public static void showJewelsStarEff(int row, int col) {
		int x = cellPosX[row][col] + CCGlobal.mapOffsetX;
		int y = cellPosY[row][col] + CCGlobal.mapOffsetY + GetJewelsShake(row, col);
		int frame = (CCGlobal.frameCount / 2) % 15;
		Gbd.canvas.writeSprite(starSprites[14 - frame], x, y, 2);
	}

	/**
	 * Time the board has been still, kept by JewelsNoMoreMove; 32 starts the no-move search and
	 * 384 shows the hint.
	 */
	public static int idleTime;

	public static boolean hintActive;

	public static int hintCol1;

	public static int hintCol2;

	public static int hintRow1;

	public static int hintRow2;

	/**
	 * Top-left pixel of the board, set per mode by Init and used by the cell centre and touch
	 * mapping functions.
	 */
	public static int originX;

	public static int originY;

	public static int rows;

	public static int cols;

	/**
	 * Slot in swapState the next touch fills; it flips between 0 and 1 each time a swap starts.
	 */
	public static int swapIndex;

	/**
	 * Row JewelsMake spawns into, 0 or 1 by mode; the row below it is read while spawning.
	 */
	public static int makeRow;

}
