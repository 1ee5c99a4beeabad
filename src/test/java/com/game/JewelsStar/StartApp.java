package com.game.JewelsStar;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.talvelor.screen.DeviceWallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * The start command (the host's part only): starts the local stand-in servers, builds main through
 * Robolectric, runs its frames and plays the script given as -Dscript="..." (or the SCRIPT
 * environment variable), steps separated by ';': tap X Y, drag X1 Y1 X2 Y2, back, wait SECONDS,
 * restart, screenoff, shot. Prints each scene and game-state change and saves a PNG of the screen
 * after each step under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h534dp-xhdpi", instrumentedPackages = "com.game.JewelsStar", shadows = DeviceWallpaper.class)
public class StartApp {
	private String scene = "";
	private Object gameState;
	private boolean watching;

	@Test
	public void run() throws Exception {
		// The system property wins over the environment variable. Without either, the script waits
		// 4 s and takes a shot.
		String script = System.getProperty("script", System.getenv("SCRIPT"));
		if (script == null)
			script = "wait 4; shot";
		System.out.println("stats server: " + localserver.StatsServer.start());
		System.out.println("lock config server: " + localserver.LockConfigServer.start());
		// The device's wallpaper, which the lock screen shows blurred.
		DeviceWallpaper.bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
		DeviceWallpaper.bitmap.eraseColor(Color.rgb(40, 90, 160));
		GameDriver.start();
		watch();
		report();
		int step = 0;
		GameDriver.shot(String.format(Locale.ROOT, "start/step-%02d-start", step));
		for (String line : script.split(";")) {
			// Steps are split on whitespace, so extra spaces between arguments are ignored.
			String[] a = line.trim().split("\\s+");
			// Empty steps from ";;" or a trailing ';' are skipped.
			if (a[0].isEmpty())
				continue;
			System.out.println("> " + line.trim());
			switch (a[0]) {
			case "tap":
				GameDriver.tap(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
				break;
			case "drag":
				GameDriver.drag(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]),
						Integer.parseInt(a[4]));
				break;
			case "back":
				GameDriver.back();
				break;
			case "wait":
				GameDriver.seconds(Double.parseDouble(a[1]));
				break;
			case "restart":
				GameDriver.restart();
				// A new loop starts only after the old one has seen its activity finish and
				// cleared watching.
				watch();
				break;
			case "screenoff":
				GameDriver.screenOff();
				break;
			// It does nothing itself; the shot taken after every step is the point.
			case "shot":
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + line);
			}
			report();
			step++;
			System.out.println("  saved " + GameDriver.shot(String.format(Locale.ROOT, "start/step-%02d-%s", step, a[0])));
		}
	}

	/** Checks for scene and game-state changes after every frame of the main looper. */
	private void watch() {
		if (watching)
			return;
		watching = true;
		final Handler h = new Handler(Looper.getMainLooper());
		h.post(new Runnable() {
			@Override
			public void run() {
				report();
				// Stops posting once the activity is finishing, so a restart can start a fresh
				// loop.
				watching = !GameDriver.activity().isFinishing();
				if (watching)
					h.postDelayed(this, 16);
			}
		});
	}

	private void report() {
		try {
			Object main = CCGameRenderer.class.getField("mainScene").get(null);
			// currentScene is looked up on main's own class only, not on a superclass.
			Field f = main.getClass().getDeclaredField("currentScene");
			f.setAccessible(true);
			Object current = f.get(main);
			// A null scene is printed as "none".
			String name = current == null ? "none" : current.getClass().getSimpleName();
			if (!name.equals(scene))
				System.out.println("scene: " + name);
			scene = name;
			Object state = Class.forName("com.game.JewelsStar.Data.CCGlobal").getField("gameState").get(null);
			// gameState starts null, so the first read always prints. After that, only changes are
			// printed.
			if (state != null && !state.equals(gameState))
				System.out.println("gameState: " + state);
			gameState = state;
		} catch (ReflectiveOperationException e) {
			// Any reflection failure fails the run.
			throw new RuntimeException(e);
		}
	}
}
