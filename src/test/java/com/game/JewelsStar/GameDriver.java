package com.game.JewelsStar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.game.JewelsStar.Data.CCGlobal;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/**
 * Drives {@link main} in Robolectric as its host would: builds the activity, runs frames of the
 * engine stand-in's loop and sends input through the activity's own onTouchEvent and onKeyDown/Up.
 * Coordinates are in the game's logical 320x534 space. Use it from a test with
 * {@code @RunWith(RobolectricTestRunner.class)} and
 * {@code @Config(instrumentedPackages = "com.game.JewelsStar")}, so that the game's
 * System.currentTimeMillis follows the looper's clock (the logo waits 3 s of it); for {@link #shot}
 * also {@code @GraphicsMode(GraphicsMode.Mode.NATIVE)} and, for a screen of the game's shape,
 * {@code qualifiers = "w320dp-h534dp-xhdpi"} in that @Config.
 */
public final class GameDriver {
	/**
	 * One frame is 16 ms of looper time, about 60 per second.
	 */
	private static final int FRAME_MS = 16;
	private static ActivityController<main> controller;
	private static Activity top;
	/**
	 * Class names of services already built, so that repeated screenOff calls create each service
	 * only once.
	 */
	private static final Set<String> running = new HashSet<>();

	private GameDriver() {
	}

	/**
	 * Builds main (create, start, resume) and runs a first frame, with the stats and lock-screen
	 * config requests pointed at the local stand-in servers. The game's statics outlive a test in
	 * Robolectric's sandbox (instrumenting does not reset them): like a new process, it asks for no scene.
	 */
	public static main start() {
		// This static survives earlier tests, so it is reset by hand.
		CCGlobal.gameMode = 0;
		localserver.StatsServer.start();
		localserver.LockConfigServer.start();
		controller = Robolectric.buildActivity(main.class).setup();
		// Cleared so that shot() draws main until screenOff brings up another activity.
		top = null;
		frames(1);
		return controller.get();
	}

	/** Starts main and runs it until its menu is in (the logo stays 3 s, then the menu slides in). */
	public static main toMenu() {
		main m = start();
		// Five seconds covers the 3 s logo plus the menu's slide-in.
		seconds(5);
		return m;
	}

	/** Destroys the activity and builds it again. */
	public static main restart() {
		// Only an activity that is not yet destroyed goes through pause, stop and destroy.
		if (controller != null && !controller.get().isDestroyed())
			controller.pause().stop().destroy();
		return start();
	}

	public static main activity() {
		return controller.get();
	}

	/** Action and data of the next activity that the app started ("ACTION URI"), or null if none. */
	public static String nextStarted() {
		Intent i = shadowOf(controller.get()).getNextStartedActivity();
		return i == null ? null : i.getAction() + " " + i.getDataString();
	}

	public static void seconds(double s) {
		// Rounds to whole milliseconds: 0.0004 s advances nothing, 0.0005 s advances 1 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(s * 1000)));
	}

	public static void frames(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) n * FRAME_MS));
	}

	public static void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// The frames between down and up let the game's loop see each event separately.
		frames(2);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(2);
	}

	public static void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frames(2);
		// Eight moves, with integer steps. From 0 to 100 they land at 12, 25, 37, 50, 62, 75, 87
		// and exactly 100.
		for (int i = 1; i <= 8; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(2);
	}

	public static void back() {
		main a = controller.get();
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(2);
		a.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(2);
	}

	/**
	 * The screen goes off as on a plugged-in device: the system runs the services the app started,
	 * pauses main, sends the broadcast and brings up an activity the app starts in answer.
	 */
	public static void screenOff() throws ReflectiveOperationException {
		Application app = RuntimeEnvironment.getApplication();
		// Drains every started service, building and starting each class only once.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;)
			if (running.add(i.getComponent().getClassName()))
				Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i)
						.create().startCommand(0, 1);
		// The charging status goes out as a sticky broadcast before screen-off, so a receiver that
		// reads it sees a plugged-in device.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS,
				BatteryManager.BATTERY_STATUS_CHARGING));
		// main is paused before the screen-off broadcast, in the order the system uses.
		controller.pause();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		frames(2);
		Intent shown = shadowOf(app).getNextStartedActivity();
		if (shown != null)
			top = Robolectric.buildActivity(Class.forName(shown.getComponent().getClassName()).asSubclass(Activity.class),
					shown).setup().get();
	}

	/** Saves what the window shows, full-screen ads included, as target/NAME.png (NATIVE graphics mode); returns the file. */
	public static File shot(String name) {
		View v = (top != null ? top : controller.get()).getWindow().getDecorView();
		// A width of 0 means the view was never laid out, so it is laid out at the game's 320x534.
		if (v.getWidth() == 0) {
			v.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(534, View.MeasureSpec.EXACTLY));
			v.layout(0, 0, 320, 534);
		}
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		File f = new File("target", name + ".png");
		// Creates target if it does not exist yet.
		f.getParentFile().mkdirs();
		try (FileOutputStream o = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return f;
	}

	private static void touch(int action, int x, int y) {
		main a = controller.get();
		View v = a.getLayout();
		// Scales the logical 320x534 to view pixels; for example, x = 160 on a 640-wide view
		// becomes 320. Before layout, coordinates pass through unscaled.
		float vx = v.getWidth() > 0 ? x * v.getWidth() / 320f : x;
		float vy = v.getHeight() > 0 ? y * v.getHeight() / 534f : y;
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, vx, vy, 0);
		// Goes straight to the activity's onTouchEvent, not through the view tree.
		a.onTouchEvent(e);
		e.recycle();
	}
}
