package com.game.JewelsStar.Data;

import java.util.Random;

/** Values shared by the scenes, the board and the effects. */
public class CCGlobal {
	/* Scene flow */
	public static int gameMode;			// requested scene id (CCPUB.setGameMode)
	public static int activeGameMode;	// scene id the current scene was entered with
	public static int gameType;			// 1 stage, 2 mine, 3 classic
	public static int gameState;
	public static int lastGameState;
	public static int gameTimer;
	public static int frameCount;
	public static int fadeState;
	public static boolean fadeInDone;
	public static boolean fadeOutDone;
	public static boolean resourcesReady;
	public static boolean dataLoaded;
	public static boolean pauseRequested;
	public static boolean resumeRequested;
	public static boolean pauseScreen;
	/* Stage */
	public static int currentWorld;		// 1..4
	public static int levelIndex;		// 0-based stage
	public static int score;
	public static int bestScore;
	public static int roundCombo;
	public static int roundBonus;
	public static int classicRound;
	public static int minePulledDepth;
	public static boolean mineHelpShown;
	public static boolean ratePopupShown;
	/* Board shake */
	public static int mapOffsetX;
	public static int mapOffsetY;
	public static int sceneDashCount;
	public static int sceneDashTimer;
	/* Ads */
	public static int adCounter;
	public static int adInterval;

	/**
	 * One unseeded generator is shared by the whole game, so sequences differ between runs.
	 */
	public static Random random = new Random();
}
