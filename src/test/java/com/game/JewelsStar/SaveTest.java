/*
 * Checks the game's save file and the progress reports. Each test builds or drives a save, starts
 * or restarts the game through GameDriver, then reads CCSave's static fields, the bytes of the
 * internal file JewelsStar.ini and of its external copy, or the requests that reached the local
 * StatsServer. Saves are built by save(), which lays out little-endian ints with putInt. Statics
 * outlive a test, so the tests that need a fresh load set CCGlobal.dataLoaded to false first.
 */
package com.game.JewelsStar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCSave;
import com.game.JewelsStar.Function.CCAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import localserver.StatsServer;

/** The save across restarts and the progress reports. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.game.JewelsStar")
public class SaveTest {
	@Before
	public void setUp() {
		// Fetched before each test so that internal() and external() resolve against the current
		// application.
		app = RuntimeEnvironment.getApplication();
	}

	private Context app;

	private File internal() {
		return app.getFileStreamPath("JewelsStar.ini");
	}

	/**
	 * progressSurvivesARestart expects this copy to match the internal file byte for byte.
	 */
	private File external() {
		return new File(app.getExternalFilesDir(null), "game//JewelsStar1/JewelsStar.ini");
	}

	/** A save of the given version: music on, sound off, world 1 stage 0 last score 10000, played stages. */
	private static byte[] save(int version, int played) {
		// littleEndianLayoutRoundTrips expects the game to write back exactly these 4911 bytes, so
		// every byte not set below must stay zero.
		byte[] b = new byte[4911];
		// 1001 is loaded and written back; aSaveOfAnotherVersionIsNeverWrittenBack shows that with
		// 1000 the game still loads but never writes.
		putInt(b, 0, version);
		// Bytes 4 and 6 set and byte 5 left zero read back as music on and effects off.
		b[4] = 1;
		b[6] = 1;
		// Read back as worldOneLastScores[0].
		putInt(b, 7, 10000);
		// The report tests use 281 here.
		putInt(b, 1207, played);
		return b;
	}

	/**
	 * Lowest byte first: 10000 = 0x2710 is stored as 0x10, 0x27, 0x00, 0x00.
	 */
	private static void putInt(byte[] b, int at, int v) {
		for (int i = 0; i < 4; i++)
			b[at + i] = (byte) (v >> (8 * i));
	}

	private static void write(File f, byte[] b) throws Exception {
		// The external path's folders don't exist in a fresh test, and Files.write does not create
		// them.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), b);
	}

	/**
	 * Waits 300 ms, then polls up to 50 times at 100 ms until some request contains report, and
	 * returns how many do; with none it returns 0 after about 5.3 s.
	 */
	private static long count(String report) throws Exception {
		Thread.sleep(300);
		for (int i = 0; i < 50 && StatsServer.requests().stream().noneMatch(r -> r.contains(report)); i++)
			Thread.sleep(100);
		return StatsServer.requests().stream().filter(r -> r.contains(report)).count();
	}

	@Test
	public void progressSurvivesARestart() throws Exception {
		GameDriver.toMenu();
		CCSave.worldOneBestScores[3] = 4321;
		CCSave.classicScores[0] = 999;
		CCSave.mineBestDepth = 77;
		GameDriver.back();				// the top menu saves, then exits
		GameDriver.seconds(2);
		GameDriver.restart();
		assertEquals(4321, CCSave.worldOneBestScores[3]);
		assertEquals(999, CCSave.classicScores[0]);
		assertEquals(77, CCSave.mineBestDepth);
		// Both copies are written on the same save.
		assertArrayEquals(Files.readAllBytes(internal().toPath()), Files.readAllBytes(external().toPath()));
	}

	@Test
	public void littleEndianLayoutRoundTrips() throws Exception {
		byte[] b = save(1001, 0);
		write(internal(), b);
		GameDriver.start();
		assertEquals(10000, CCSave.worldOneLastScores[0]);
		assertTrue(CCSave.musicOn);
		assertFalse(CCSave.effectOn);
		// Writing back what was just loaded must reproduce the file exactly, which checks the
		// write layout against the read layout.
		CCSave.UpdataData();
		assertArrayEquals(b, Files.readAllBytes(internal().toPath()));
	}

	@Test
	public void theExternalCopyIsReadWhenTheInternalFileIsGone() throws Exception {
		write(external(), save(1001, 0));
		GameDriver.start();
		// Loading from the external copy does not recreate the internal file.
		assertFalse(internal().exists());
		assertEquals(10000, CCSave.worldOneLastScores[0]);
	}

	@Test
	public void aSaveOfAnotherVersionIsNeverWrittenBack() throws Exception {
		byte[] b = save(1000, 0);
		write(internal(), b);
		GameDriver.start();
		CCSave.worldOneLastScores[0] = 5;
		CCSave.UpdataData();
		assertArrayEquals(b, Files.readAllBytes(internal().toPath()));
		assertFalse(external().exists());
	}

	@Test
	public void nothingIsWrittenBeforeTheFirstLoad() {
		// After a start the files exist; deleting them and clearing dataLoaded leaves UpdataData
		// nothing it may overwrite, and it must create neither file.
		GameDriver.start();
		internal().delete();
		external().delete();
		CCGlobal.dataLoaded = false;
		CCSave.UpdataData();
		assertFalse(internal().exists());
		assertFalse(external().exists());
	}

	@Test
	public void eachReportIsSentOncePerSave() throws Exception {
		StatsServer.start();
		// The server keeps requests across tests, so only the increase after this start is
		// checked.
		long adbuild = count("/w/BasCount/adbuild"), cust1 = count("/w/BasCount/cust1");
		write(internal(), save(1001, 281));
		CCGlobal.dataLoaded = false;		// as in a new process
		GameDriver.start();
		assertEquals(adbuild + 1, count("/w/BasCount/adbuild?b=com.game.JewelsStar,120301"));
		assertEquals(cust1 + 1, count("/w/BasCount/cust1?pd=com.game.JewelsStar"));
		// The saved flags reach 3 once both reports are sent, and the restart below then sends
		// neither again.
		assertEquals(3, CCSave.adFlags);
		assertEquals("adFlags stored at byte 2499", 3, Files.readAllBytes(internal().toPath())[2499]);
		GameDriver.restart();
		assertEquals(adbuild + 1, count("/w/BasCount/adbuild"));
		assertEquals(cust1 + 1, count("/w/BasCount/cust1"));
		assertTrue(CCAd.showAd);
	}

	@Test
	public void withoutANetworkNothingIsSentAndAdsAreOff() throws Exception {
		StatsServer.start();
		long before = StatsServer.requests().size();
		// With no active network the start sends no request and leaves showAd false.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		write(internal(), save(1001, 281));
		GameDriver.start();
		Thread.sleep(500);
		assertEquals(before, StatsServer.requests().size());
		assertFalse(CCAd.showAd);
	}
}
