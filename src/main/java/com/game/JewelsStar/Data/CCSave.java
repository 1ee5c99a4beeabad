/*
 * Holds every saved game value in static fields and converts them to and from one fixed-size
 * little-endian byte buffer. LoadData resets the fields to defaults, then fills them from the
 * internal file through DataAccess or, failing that, from the external copy through CCFile. The
 * UpData methods change fields only in memory; UpdataData serializes them and writes both copies.
 * Per-world lookups choose arrays by CCGlobal.currentWorld or an explicit world number, and most
 * getters treat any world other than 2 to 4 as world one.
 */
package com.game.JewelsStar.Data;

import android.app.Activity;
import android.content.Context;

import com.adControler.CCWebConn;
import com.game.JewelsStar.DataAccess;
import com.game.JewelsStar.Function.CCAd;
import com.rabbit.gbd.Gbd;

public class CCSave {

	/**
	 * The layout SaveBuff writes is exactly 4911 bytes: 4 for the version, 3 flag bytes, 1204 per
	 * world for stage data and played count, 4 for rateFlag, 8 for the mine records, 64 for
	 * classic scores, 8 for the continue point and 4 for adFlags. Any added field needs a larger
	 * buffer.
	 */
	private static byte[] buffer = new byte[4911];
	/**
	 * Cursor shared by every Load and Save helper; each buffer pass resets it to zero first, so
	 * passes must not interleave.
	 */
	private static int byteOffset;
	/* Option */
	public static int saveVersion = 1001;
	public static boolean musicOn = true;
	public static boolean effectOn = true;
	public static boolean hintOn = true;
	/* World1 */
	public static int worldOneLastScores[] = new int[100];
	public static int worldOneBestScores[] = new int[100];
	public static int worldOneRatings[] = new int[100];
	public static int worldOnePlayedStage = 0;
	public static int rateFlag = 0;
	/* World2 */
	public static int worldTwoLastScores[] = new int[100];
	public static int worldTwoBestScores[] = new int[100];
	public static int worldTwoRatings[] = new int[100];
	public static int worldTwoPlayedStage = 0;
	/* Mine mode */
	public static int mineBestDepth = 0;
	public static int mineBestScore = 0;
	/* Classic mode */
	public static int classicScores[] = new int[16];
	public static int classicContinueStage = 0;
	public static int classicContinueRound = 0;
	/* Progress reports already sent */
	public static int adFlags = 0;
	/* World3 */
	public static int worldThreeLastScores[] = new int[100];
	public static int worldThreeBestScores[] = new int[100];
	public static int worldThreeRatings[] = new int[100];
	public static int worldThreePlayedStage = 0;
	/* World4 */
	public static int worldFourLastScores[] = new int[100];
	public static int worldFourBestScores[] = new int[100];
	public static int worldFourRatings[] = new int[100];
	public static int worldFourPlayedStage = 0;

	public static void ClassicContinue() {
		CCGlobal.levelIndex = classicContinueStage;
		CCGlobal.classicRound = classicContinueRound;
	}

	/**
	 * Clears only the in-memory copy; UpdataData must run for the reset to persist.
	 */
	public static void ClassicDisContinue() {
		classicContinueStage = 0;
		classicContinueRound = 0;
	}

	public static void DragonGem_Ad() {
		// Gbd.app must be an Activity; this sends the package name to the server and changes no
		// saved flags.
		final String cPack = ((Activity) Gbd.app).getPackageName();
		CCWebConn.connectServer((Activity) Gbd.app, "http://www.studio.example/w/BasCount/cust2?" + "pd=" + cPack);
	}

	/**
	 * Sums the played counts of all four worlds, e.g. 60 + 45 + 0 + 0 = 105, which
	 * SendPlayerProgress compares with its thresholds.
	 */
	public static int GetPlayStageNum() {
		return worldOnePlayedStage + worldTwoPlayedStage + worldThreePlayedStage + worldFourPlayedStage;
	}

	private static void InitData() {
		saveVersion = 1001;
		musicOn = true;
		effectOn = true;
		hintOn = true;
		for (int i = 0; i < 100; i++) {
			worldOneLastScores[i] = 0;
			worldOneBestScores[i] = 0;
			worldOneRatings[i] = 0;
		}
		worldOnePlayedStage = 0;
		rateFlag = 0;
		for (int i = 0; i < 100; i++) {
			worldTwoLastScores[i] = 0;
			worldTwoBestScores[i] = 0;
			worldTwoRatings[i] = 0;
		}
		worldTwoPlayedStage = 0;
		mineBestDepth = 0;
		mineBestScore = 0;
		for (int i = 0; i < 16; i++) {
			classicScores[i] = 0;
		}
		classicContinueStage = 0;
		classicContinueRound = 0;
		adFlags = 0;
		for (int i = 0; i < 100; i++) {
			worldThreeLastScores[i] = 0;
			worldThreeBestScores[i] = 0;
			worldThreeRatings[i] = 0;
		}
		worldThreePlayedStage = 0;
		for (int i = 0; i < 100; i++) {
			worldFourLastScores[i] = 0;
			worldFourBestScores[i] = 0;
			worldFourRatings[i] = 0;
		}
		worldFourPlayedStage = 0;
		// Only fills buffer with the default image and writes no file, so if no saved file opens
		// later the defaults simply stay in memory.
		SaveBuff();

	}

	private static boolean LoadBln() {
		// Only a byte of exactly 1 reads as true; any other value reads as false.
		return buffer[byteOffset++] == 1;
	}

	private static void LoadBuff() {
		// Reads fields in exactly the order SaveBuff writes them; reordering either method alone
		// shifts every later value.
		byteOffset = 0;
		saveVersion = LoadInt();
		musicOn = LoadBln();
		effectOn = LoadBln();
		hintOn = LoadBln();
		for (int i = 0; i < 100; i++) {
			worldOneLastScores[i] = LoadInt();
			worldOneBestScores[i] = LoadInt();
			worldOneRatings[i] = LoadInt();
		}
		worldOnePlayedStage = LoadInt();
		rateFlag = LoadInt();
		for (int i = 0; i < 100; i++) {
			worldTwoLastScores[i] = LoadInt();
			worldTwoBestScores[i] = LoadInt();
			worldTwoRatings[i] = LoadInt();
		}
		worldTwoPlayedStage = LoadInt();
		mineBestDepth = LoadInt();
		mineBestScore = LoadInt();
		for (int i = 0; i < 16; i++) {
			classicScores[i] = LoadInt();
		}
		classicContinueStage = LoadInt();
		classicContinueRound = LoadInt();
		adFlags = LoadInt();

		for (int i = 0; i < 100; i++) {
			worldThreeLastScores[i] = LoadInt();
			worldThreeBestScores[i] = LoadInt();
			worldThreeRatings[i] = LoadInt();
		}
		worldThreePlayedStage = LoadInt();

		for (int i = 0; i < 100; i++) {
			worldFourLastScores[i] = LoadInt();
			worldFourBestScores[i] = LoadInt();
			worldFourRatings[i] = LoadInt();
		}
		worldFourPlayedStage = LoadInt();

	}

	public static void LoadData() {
		DataAccess m_DataAccess;
		m_DataAccess = new DataAccess();
		CCFile.Init((Context) Gbd.app, "game//JewelsStar1");

		InitData();
		// UpdataData refuses to write until this is set, so saves before loading cannot overwrite
		// the stored file. It is set before the read, so that SendPlayerProgress can save its flags.
		CCGlobal.dataLoaded = true;
		// Only the internal file triggers SendPlayerProgress; loading from the external copy sends
		// no progress reports.
		if (m_DataAccess.openRead((Activity) Gbd.app, "JewelsStar.ini")) {
			m_DataAccess.readBuffer(buffer);
			LoadBuff();
			m_DataAccess.closeRead();
			SendPlayerProgress();
		} else if (CCFile.ReadExFile("JewelsStar.ini")) {
			CCFile.readBuffer(buffer);
			LoadBuff();
			CCFile.closeReadFile();
		}
	}

	private static int LoadInt() {
		int t = 0;
		// Bytes are little-endian, and each is masked because Java bytes are signed; e.g. E9 03 00
		// 00 gives 0x3E9 = 1001, while an unmasked E9 would sign-extend to -23 and set every high
		// bit.
		t |= (buffer[byteOffset++] & 0x000000ff);
		t |= ((buffer[byteOffset++] & 0x000000ff) << 8);
		t |= ((buffer[byteOffset++] & 0x000000ff) << 16);
		t |= ((buffer[byteOffset++] & 0x000000ff) << 24);
		return t;
	}

	private static void SaveBln(final boolean b) {
		if (b) {
			buffer[byteOffset++] = 1;
		} else {
			buffer[byteOffset++] = 0;
		}
	}

	private static void SaveBuff() {
		// Ends with byteOffset at 4911, the full buffer length, so every byte is rewritten on each
		// save.
		byteOffset = 0;
		SaveInt(saveVersion);
		SaveBln(musicOn);
		SaveBln(effectOn);
		SaveBln(hintOn);
		for (int i = 0; i < 100; i++) {
			SaveInt(worldOneLastScores[i]);
			SaveInt(worldOneBestScores[i]);
			SaveInt(worldOneRatings[i]);
		}
		SaveInt(worldOnePlayedStage);
		SaveInt(rateFlag);
		for (int i = 0; i < 100; i++) {
			SaveInt(worldTwoLastScores[i]);
			SaveInt(worldTwoBestScores[i]);
			SaveInt(worldTwoRatings[i]);
		}
		SaveInt(worldTwoPlayedStage);
		SaveInt(mineBestDepth);
		SaveInt(mineBestScore);
		for (int i = 0; i < 16; i++) {
			SaveInt(classicScores[i]);
		}
		SaveInt(classicContinueStage);
		SaveInt(classicContinueRound);
		SaveInt(adFlags);
		for (int i = 0; i < 100; i++) {
			SaveInt(worldThreeLastScores[i]);
			SaveInt(worldThreeBestScores[i]);
			SaveInt(worldThreeRatings[i]);
		}
		SaveInt(worldThreePlayedStage);
		for (int i = 0; i < 100; i++) {
			SaveInt(worldFourLastScores[i]);
			SaveInt(worldFourBestScores[i]);
			SaveInt(worldFourRatings[i]);
		}
		SaveInt(worldFourPlayedStage);

	}

	private static void SaveInt(final int i) {
		// Stores the int little-endian, so 1001 is written as E9 03 00 00.
		buffer[byteOffset++] = (byte) (i & 0x000000ff); // Keep the LSB
		buffer[byteOffset++] = (byte) ((i >> 8) & 0x000000ff);
		buffer[byteOffset++] = (byte) ((i >> 16) & 0x000000ff);
		buffer[byteOffset++] = (byte) ((i >> 24) & 0x000000ff); // Keep the MSB

	}

	private static void SendPlayerProgress() {
		// showAd stays true only when the network check passes; without a network the method
		// returns before touching adFlags, so the reports are tried again on a later load.
		CCAd.showAd = true;

		if (CCWebConn.isNetWorkAvailable((Activity) Gbd.app) == false) {
			CCAd.showAd = false;
			return;
		}

		final int m_playedNum = GetPlayStageNum();
		boolean m_updataFlag = false;
		// Bit 0x1 marks the report for more than 150 played stages and bit 0x2 the one for more
		// than 280, each set as its report goes out, so neither is sent twice; e.g. 160 stages
		// with bit 0x1 clear sends the first report and sets the bit, while the second waits.
		if (((adFlags & 0x00000001) == 0x00000001) == false && m_playedNum > 150) {
			m_updataFlag = true;
			adFlags |= 0x00000001;
			final String cPack = ((Activity) Gbd.app).getPackageName();
			CCWebConn.connectServer((Activity) Gbd.app, "http://www.studio.example/w/BasCount/adbuild?b=" + cPack + ",120301");
		}

		if (((adFlags & 0x00000002) == 0x00000002) == false && m_playedNum > 280) {
			m_updataFlag = true;
			adFlags |= 0x00000002;
			final String cPack = ((Activity) Gbd.app).getPackageName();
			CCWebConn.connectServer((Activity) Gbd.app, "http://www.studio.example/w/BasCount/cust1?" + "pd=" + cPack);
		}

		// Saves only when a bit was newly set, so loads that send nothing write nothing.
		if (m_updataFlag) {
			UpdataData();
		}
	}

	/**
	 * A new score above slot 15, the lowest kept score, replaces it. The exchange sort then keeps
	 * the table in descending order. For example, 500 into [900,...,100] lands between its
	 * neighbours and the old 100 drops out.
	 */
	public static void UpDataClassicInfo(final int i_score) {
		// A score equal to the lowest kept one is not inserted, so a score of zero never enters an
		// all-zero table.
		if (i_score > classicScores[15])
			classicScores[15] = i_score;
		int temp;
		for (int i = 0; i < 16; i++) {
			for (int j = i; j < 16; j++) {
				if (classicScores[i] < classicScores[j]) {
					temp = classicScores[i];
					classicScores[i] = classicScores[j];
					classicScores[j] = temp;
				}
			}
		}
	}

	/**
	 * The two maxima are kept apart, so the best depth and the best score may come from different
	 * runs.
	 */
	public static void UpDataMineInfo(final int i_score, final int i_depth) {
		if (i_score > mineBestScore) {
			mineBestScore = i_score;
		}
		if (i_depth > mineBestDepth) {
			mineBestDepth = i_depth;
		}
	}

	public static void UpDataPlayedStage(final int i_played) {
		// Only raises the count; a world other than 1 to 4 changes nothing.
		switch (CCGlobal.currentWorld) {
			case 1:
				if (i_played > worldOnePlayedStage) {
					worldOnePlayedStage = i_played;
				}
				break;
			case 2:
				if (i_played > worldTwoPlayedStage) {
					worldTwoPlayedStage = i_played;
				}
				break;
			case 3:
				if (i_played > worldThreePlayedStage) {
					worldThreePlayedStage = i_played;
				}
				break;
			case 4:
				if (i_played > worldFourPlayedStage) {
					worldFourPlayedStage = i_played;
				}
				break;
		}
	}

	public static void UpDataRateFlag(final int i_flag) {
		rateFlag = i_flag;
	}

	/**
	 * stage_index is zero-based and must be below 100; stage_index + 1 is recorded as played. The
	 * last score is always overwritten, while best score and rating only rise, e.g. a best of 300
	 * and a new 250 leave last at 250 and best at 300.
	 */
	public static void UpDataStageInfo(final int stage_index, final int score, final int rating) {
		switch (CCGlobal.currentWorld) {
			case 1:
				UpDataPlayedStage(stage_index + 1);
				worldOneLastScores[stage_index] = score;
				if (worldOneBestScores[stage_index] < score) {
					worldOneBestScores[stage_index] = score;
				}
				if (worldOneRatings[stage_index] < rating) {
					worldOneRatings[stage_index] = rating;
				}
				break;
			case 2:
				UpDataPlayedStage(stage_index + 1);
				worldTwoLastScores[stage_index] = score;
				if (worldTwoBestScores[stage_index] < score) {
					worldTwoBestScores[stage_index] = score;
				}
				if (worldTwoRatings[stage_index] < rating) {
					worldTwoRatings[stage_index] = rating;
				}
				break;
			case 3:
				UpDataPlayedStage(stage_index + 1);
				worldThreeLastScores[stage_index] = score;
				if (worldThreeBestScores[stage_index] < score) {
					worldThreeBestScores[stage_index] = score;
				}
				if (worldThreeRatings[stage_index] < rating) {
					worldThreeRatings[stage_index] = rating;
				}
				break;
			case 4:
				UpDataPlayedStage(stage_index + 1);
				worldFourLastScores[stage_index] = score;
				if (worldFourBestScores[stage_index] < score) {
					worldFourBestScores[stage_index] = score;
				}
				if (worldFourRatings[stage_index] < rating) {
					worldFourRatings[stage_index] = rating;
				}
				break;
		}
	}

	public static void UpdataData() {
		if (!CCGlobal.dataLoaded)
			return;
		// Only version 1001 is written, so a loaded file with any other version blocks every later
		// save; both guards return without any signal to the caller.
		if (saveVersion != 1001)
			return;
		SaveBuff();
		DataAccess m_DataAccess;
		m_DataAccess = new DataAccess();
		// The internal and external copies are written independently, so a failed open skips only
		// that copy.
		if (m_DataAccess.openWrite((Activity) Gbd.app, "JewelsStar.ini")) {
			m_DataAccess.writeBuffer(buffer);
			m_DataAccess.closeWrite();
		}
		if (CCFile.WriteExFile("JewelsStar.ini")) {
			CCFile.writeBuffer(buffer);
			CCFile.closewriteFile();
		}
	}

	/**
	 * To check stage will open.
	 * @param world world number
	 * @param stage stage number(start from zero)
	 * @return boolean
	 */
	public static boolean chkStageWillOpen(final int world, final int stage) {
		boolean b_open = true;
		// The last stage of a world is never opened this way.
		if (stage > getWorldLevelMax(world) - 2) {
			// With 51 stages, world four refuses stages 50 and up; other worlds refuse only 99.
			b_open = false;
		} else {
			// Counts stages 0 to stage that have no last score; e.g. for stage 5 with zeros at 3,
			// 4 and 5 the count is 3 and the stage opens, while a fourth zero would close it.
			int m_count = 0;
			for (int i = 0; i <= stage; i++) {
				if (getLastScores(world, i) == 0) {
					m_count++;
				}
			}
			//Open condition check
			if (m_count <= 3) {
				b_open = true;
			} else {
				b_open = false;
			}
		}

		return b_open;
	}

	/**
	 * Any currentWorld other than 2, 3 or 4 reads world one's scores.
	 */
	public static int getBestScores(final int stage_index) {
		int scores;
		switch (CCGlobal.currentWorld) {
			case 2:
				scores = worldTwoBestScores[stage_index];
				break;
			case 3:
				scores = worldThreeBestScores[stage_index];
				break;
			case 4:
				scores = worldFourBestScores[stage_index];
				break;
			default:
				scores = worldOneBestScores[stage_index];
				break;
		}
		return scores;
	}

	public static int getLastScores(final int stage_index) {
		int scores;
		switch (CCGlobal.currentWorld) {
			case 2:
				scores = worldTwoLastScores[stage_index];
				break;
			case 3:
				scores = worldThreeLastScores[stage_index];
				break;
			case 4:
				scores = worldFourLastScores[stage_index];
				break;
			default:
				scores = worldOneLastScores[stage_index];
				break;
		}
		return scores;
	}

	/**
	 * Same world choice as the one-argument form, but taken from the argument instead of
	 * CCGlobal.currentWorld.
	 */
	public static int getLastScores(final int world, final int stage_index) {
		int scores;

		switch (world) {
			case 2:
				scores = worldTwoLastScores[stage_index];
				break;
			case 3:
				scores = worldThreeLastScores[stage_index];
				break;
			case 4:
				scores = worldFourLastScores[stage_index];
				break;
			default:
				scores = worldOneLastScores[stage_index];
				break;
		}

		return scores;
	}

	// Returns the first stage without a last score, or the last stage if every stage has one.
	public static int getPlayedStage(final int world) {
		// A last score of zero counts as unplayed; e.g. world two with scores at stages 0 to 6 and
		// zero at 7 returns 7. The default branch serves world one and any unknown world.
		final int maxStage = getWorldLevelMax(world);

		int m_stage = 0;
		switch (world) {
			default:
				for (int i = 0; i < maxStage; i++) {
					if (worldOneLastScores[i] == 0) {
						return i;
					}
				}
				m_stage = maxStage - 1;
				break;
			case 2:
				for (int i = 0; i < maxStage; i++) {
					if (worldTwoLastScores[i] == 0) {
						return i;
					}
				}
				m_stage = maxStage - 1;
				break;
			case 3:
				for (int i = 0; i < maxStage; i++) {
					if (worldThreeLastScores[i] == 0) {
						return i;
					}
				}
				m_stage = maxStage - 1;
				break;
			case 4:
				for (int i = 0; i < maxStage; i++) {
					if (worldFourLastScores[i] == 0) {
						return i;
					}
				}
				m_stage = maxStage - 1;
				break;
		}
		return m_stage;
	}

	public static int getRating(final int stage_index) {
		int rating;
		switch (CCGlobal.currentWorld) {
			case 2:
				rating = worldTwoRatings[stage_index];
				break;
			case 3:
				rating = worldThreeRatings[stage_index];
				break;
			case 4:
				rating = worldFourRatings[stage_index];
				break;
			default:
				rating = worldOneRatings[stage_index];
				break;
		}
		return rating;
	}

	// Number of stages in a world
	public static int getWorldLevelMax(final int world) {
		// Only world four differs; every other number, valid or not, gets 100, while all score and
		// rating arrays keep 100 slots.
		int m_LevelMax = 100;
		switch (world) {
			case 4:
				m_LevelMax = 51;
				break;
		}
		return m_LevelMax;
	}

	/**
	 * Sums all 100 rating slots, world four included, and returns 0 for a world outside 1 to 4.
	 */
	public static int getWorldRatingNum(final int world) {
		int m_rating = 0;
		switch (world) {
			case 1:
				for (int i = 0; i < 100; i++) {
					m_rating += worldOneRatings[i];
				}
				break;
			case 2:
				for (int i = 0; i < 100; i++) {
					m_rating += worldTwoRatings[i];
				}
				break;
			case 3:
				for (int i = 0; i < 100; i++) {
					m_rating += worldThreeRatings[i];
				}
				break;
			case 4:
				for (int i = 0; i < 100; i++) {
					m_rating += worldFourRatings[i];
				}
				break;

		}
		return m_rating;
	}
}
