/*
 * Drives the lock screen end to end under Robolectric against LockConfigServer, which answers the
 * config and list requests over HTTP. Each test starts the service through LockScreen, plays the
 * system's part by building LockScreenService from the intent the app queued, and waits until both
 * answers are stored. It then sends ACTION_SCREEN_OFF and checks which activity, if any, was
 * started. LockScreenHelper.getInstance(app) outlives a single test, so setUp and tearDown release
 * it, and setUp also leaves a sticky charging battery broadcast that the show conditions read. The
 * last test drives AdManager alone with a fixed ad list.
 */
package com.talvelor.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.game.JewelsStar.GameDriver;
import com.talvelor.screen.ads.AdManager;
import com.talvelor.screen.ads.NativeAdViewBase;
import com.talvelor.screen.data.AdInfo;
import com.talvelor.screen.data.DataCtrl;
import com.talvelor.screen.data.LockScreenProvider;
import com.talvelor.screen.service.LockScreenService;
import com.talvelor.screen.view.LockScreenActivity;

import localserver.LockConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceWallpaper.class)
public class LockScreenTest {
    /**
     * Every helper call, broadcast and provider query in these tests goes through this one
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set while a started service is alive; stopLockScreen resets it to null, and tearDown uses it
     * to choose between destroying the service and releasing the helper directly.
     */
    private ServiceController<LockScreenService> service;

    @Before
    public void setUp() {
        // Must come before releaseHelper, whose awaitConfig waits for answers from this server.
        LockConfigServer.start();
        // A helper left by an earlier test class holds that test's application.
        releaseHelper();
        // Sticky, so the charging state stays available for every later check in the test;
        // eachShowConditionCanRefuse flips it to cover the not-charging case.
        charging(true);
    }

    @After
    public void tearDown() {
        // A test that stopped its own service leaves this null, so then only the helper is
        // released.
        if (service != null)
            stopLockScreen();
        else
            releaseHelper();
    }

    @Test
    public void startsWithTheGameAndReadsTheConfigFromTheServer() {
        // The server's request log spans all tests, so only entries added after this count are
        // checked.
        int before = LockConfigServer.requests().size();
        // No LockScreen.startService call is made here: the game's own start must queue the
        // service intent that runStartedService then builds.
        GameDriver.start();
        runStartedService();
        awaitConfig();

        List<String> requests = LockConfigServer.requests().subList(before, LockConfigServer.requests().size());
        // The config request must name the host game's package in its JSON body.
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.startsWith("POST /lockscreen/config ")
                && r.contains("\"packageName\":\"com.game.JewelsStar\"")));
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.startsWith("POST /lockscreen/list ")));
        DataCtrl data = LockScreenHelper.getInstance(app).getDataCtrl();
        // These values come from LockConfigServer's answer; delay 0 and a single judge step are
        // what let the other tests show the lock screen on one screen-off.
        assertTrue(data.lockEnabled);
        assertEquals(0, data.delaySeconds);
        assertEquals(1, data.judgeSteps);
        List<String> names = new ArrayList<>();
        // Each ad is flattened as name/unit/priority/weight, for example
        // AdMob_1/lock-admob-unit/2/3, so one equality check covers every field and the stored
        // order.
        for (AdInfo ad : data.adConfig) names.add(ad.getName() + "/" + ad.getUnitId() + "/" + ad.getPriority() + "/" + ad.getWeight());
        assertEquals(Arrays.asList("AdMob_1/lock-admob-unit/2/3", "Facebook_1/lock-facebook-unit/2/1",
                "MoPub_1/lock-mopub-unit/1/1"), names);
        // This is the other lock app that eachShowConditionCanRefuse installs and whose provider
        // it queries.
        assertTrue(data.lockAppPackages.contains("com.other.lockscreen"));
        assertTrue(LockScreen.getLockScreenCfg(app).contains("AdMob_1"));
        // AdManager is never called in this test, so a ready view shows that the service loaded
        // the configured ads.
        assertNotNull("the configured ads were loaded", AdManager.getReadyAdView());
    }

    @Test
    public void showsTheBlurredWallpaperAndAnAdOnScreenOffUntilClosed() throws Exception {
        // A blue image with one white pixel. After blurring, the centre keeps blue at 255 while
        // its red falls below 100. An unblurred copy would fail, since red is 255 there.
        Bitmap wall = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        wall.eraseColor(Color.BLUE);
        wall.setPixel(20, 20, Color.WHITE);
        // The DeviceWallpaper shadow returns this bitmap when the activity asks WallpaperManager
        // for its drawable.
        DeviceWallpaper.bitmap = wall;
        startLockScreen();
        awaitConfig();

        // Robolectric only records the started intent, so the test builds LockScreenActivity
        // itself from it.
        Intent shown = screenOff();
        assertEquals(LockScreenActivity.class.getName(), shown.getComponent().getClassName());
        // The host's provider reports 1 while the activity is up and 0 once it is destroyed.
        assertEquals(1, lockShowing("content://com.game.JewelsStar"));
        ActivityController<LockScreenActivity> screen = Robolectric.buildActivity(LockScreenActivity.class, shown).setup();
        LockScreenActivity activity = screen.get();
        ImageView wallpaper = activity.findViewById(R.id.lock_screen_wallpaper);
        Bitmap blurred = ((BitmapDrawable) wallpaper.getDrawable()).getBitmap();
        assertTrue("blurred", Color.blue(blurred.getPixel(20, 20)) == 255 && Color.red(blurred.getPixel(20, 20)) < 100);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.lock_screen_ad)).getChildCount());

        // The close button must finish the activity; the lifecycle is then driven to destroy by
        // hand, because the controller does not do that on finish().
        activity.findViewById(R.id.lock_screen_close).performClick();
        assertTrue(activity.isFinishing());
        screen.pause().stop().destroy();
        assertEquals(0, lockShowing("content://com.game.JewelsStar"));
    }

    @Test
    public void showsNothingWithTheAppInFrontOrWithoutTheServer() throws Exception {
        // The property is global to the JVM, so it is restored in finally for the second half and
        // for later tests.
        String server = System.getProperty(LockConfigServer.PROPERTY);
        int closedPort;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so every config request is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(LockConfigServer.PROPERTY, "http://127.0.0.1:" + closedPort);
        try {
            startLockScreen();
            // Gives the failing requests time to end, then runs the main looper. With no config,
            // the screen-off starts nothing and the stored config stays empty.
            Thread.sleep(500);
            idle();
            assertNull(screenOff());
            assertEquals("", LockScreen.getLockScreenCfg(app));
        } finally {
            System.setProperty(LockConfigServer.PROPERTY, server);
        }
        // The service that failed to get its config is stopped, so the second half starts a new
        // one against the restored server.
        stopLockScreen();

        startLockScreen();
        awaitConfig();
        // onResume marks the host app as in front, which blocks the lock screen until onPause.
        LockScreen.onResume(app);
        assertNull(screenOff());
        LockScreen.onPause(app);
        assertNotNull(screenOff());
    }

    @Test
    public void eachShowConditionCanRefuse() {
        startLockScreen();
        awaitConfig();
        LockScreenHelper helper = LockScreenHelper.getInstance(app);
        DataCtrl data = helper.getDataCtrl();
        // Baseline: config in, charging and nothing else set. Each block below breaks one
        // condition, checks the refusal and restores it, so every later block tests only its own
        // condition.
        assertTrue(helper.shouldShowLockScreen());

        data.lockEnabled = false;
        assertFalse("disabled", helper.shouldShowLockScreen());
        data.lockEnabled = true;

        charging(false);
        assertFalse("not charging", helper.shouldShowLockScreen());
        charging(true);

        // An hour outlasts this test, so the check always falls within the delay.
        data.delaySeconds = 3600;
        assertFalse("within the delay", helper.shouldShowLockScreen());
        data.delaySeconds = 0;

        PreferenceHelper.setShowLockScreen(app, false);
        assertFalse("turned off by the user", helper.shouldShowLockScreen());
        PreferenceHelper.setShowLockScreen(app, true);

        LockScreen.onResume(app);
        assertFalse("app in front", helper.shouldShowLockScreen());
        LockScreen.onPause(app);

        helper.setLockShowing(true);
        assertFalse("already showing", helper.shouldShowLockScreen());
        helper.setLockShowing(false);

        // Installs com.other.lockscreen and serves its provider under that authority. A listed app
        // whose provider does not report showing must not block.
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.lockscreen";
        shadowOf(app.getPackageManager()).installPackage(other);
        LockScreenProvider otherProvider = Robolectric.buildContentProvider(OtherProvider.class)
                .create("com.other.lockscreen").get();
        assertTrue(helper.shouldShowLockScreen());
        // The helper must close each cursor it opens on another app's provider; OtherProvider
        // keeps the last one so this can be checked.
        assertTrue("its cursor is closed", OtherProvider.last.isClosed());
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("lock_showing", 1);
        // Setting lock_showing to 1 on row 1 makes the other app report a showing lock screen,
        // which must block this one.
        otherProvider.update(Uri.parse("content://com.other.lockscreen/1"), values, null, null);
        assertFalse("a listed lock app shows", helper.shouldShowLockScreen());
        assertTrue(OtherProvider.last.isClosed());
    }

    /** Another lock app's provider; it keeps the last cursor it gave out. */
    public static class OtherProvider extends LockScreenProvider {
        /**
         * Static so the test can reach the cursor the helper received.
         */
        static Cursor last;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            return last = super.query(uri, columns, selection, args, order);
        }
    }

    @Test
    public void judgeStepsCountScreenOffsAcrossRestarts() {
        // One step is saved before the service starts, so it carries over into the count.
        PreferenceHelper.setJudgeSteps(app, 1);
        startLockScreen();
        awaitConfig();
        // Set after awaitConfig because the arriving config sets judgeSteps to 1.
        LockScreenHelper.getInstance(app).getDataCtrl().judgeSteps = 3;

        assertNull("saved 1 + this 1 < 3", screenOff());
        stopLockScreen();
        // The saved 1 plus this screen-off gives 2, which stopping the service stored.
        assertEquals(2, PreferenceHelper.getJudgeSteps(app));

        startLockScreen();
        awaitConfig();
        LockScreenHelper.getInstance(app).getDataCtrl().judgeSteps = 3;
        // 2 saved + 1 = 3 reaches judgeSteps, so the lock screen shows and the counter goes back
        // to 0.
        assertNotNull("third step", screenOff());
        assertEquals(0, LockScreenHelper.getInstance(app).getDataCtrl().stepCount);
    }

    @Test
    public void theHighestPriorityWinsAndWeightsShareItsPicks() {
        // Two ads at priority 2 with weights 3 and 1, and one at priority 1 with weight 50. The
        // lower priority must never be picked despite its weight, and Facebook_1 should get 1 / (3
        // + 1), a quarter of the picks.
        ArrayList<AdInfo> ads = new ArrayList<>(Arrays.asList(new AdInfo("AdMob_1", "a", 2, 3),
                new AdInfo("Facebook_1", "f", 2, 1), new AdInfo("MoPub_1", "m", 1, 50)));
        AdManager.initAd(ads);
        AdManager.loadAd(app);
        // Runs the main looper so the load answers posted to it are handled before any pick.
        idle();
        int facebook = 0;
        for (int i = 0; i < 2000; i++) {
            NativeAdViewBase pick = AdManager.getReadyAdView();
            assertTrue(pick.getInfo().getPriority() == 2);
            if (pick.getInfo().getName().equals("Facebook_1")) facebook++;
        }
        // The expected count is 500; the range 350–650 leaves a wide margin so random picks rarely
        // fail the test.
        assertTrue("a quarter of 2000: " + facebook, facebook > 350 && facebook < 650);
    }

    private void startLockScreen() {
        LockScreen.startService(app);
        runStartedService();
    }

    /** The host's part: the system creates the service the app asked for. */
    private void runStartedService() {
        // Each call takes one intent off Robolectric's queue; the class check fails at once if
        // something other than LockScreenService was started.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), intent.getComponent().getClassName());
        // Creates the service first, then delivers one start command (flags 0, startId 1), as the
        // system would.
        service = Robolectric.buildService(LockScreenService.class, intent).create().startCommand(0, 1);
    }

    private void stopLockScreen() {
        // The field is cleared so that tearDown releases the helper instead of destroying the
        // service a second time.
        service.destroy();
        service = null;
    }

    /** Releases the helper once its config and list are in, so that no answer comes after the release. */
    private void releaseHelper() {
        awaitConfig();
        LockScreenHelper.getInstance(app).release();
    }

    private void awaitConfig() {
        // Both answers are needed: the stored config string and com.other.lockscreen in the
        // package list. Either one alone does not count as ready.
        await(() -> !LockScreen.getLockScreenCfg(app).isEmpty()
                && LockScreenHelper.getInstance(app).getDataCtrl().lockAppPackages.contains("com.other.lockscreen"));
    }

    /** Returns the activity started by the screen-off, or null. */
    private Intent screenOff() {
        // The broadcast runs on the main looper, so idle delivers it before the started activity
        // is read; null means nothing was started.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private void charging(boolean on) {
        // Only EXTRA_STATUS is set. Being sticky, any later registration for
        // ACTION_BATTERY_CHANGED receives this last intent.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS,
                on ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING));
    }

    private int lockShowing(String uri) {
        // Column 1 of LockScreenProvider.projection holds the showing flag read here.
        // Try-with-resources closes the cursor.
        try (Cursor cursor = app.getContentResolver().query(Uri.parse(uri), LockScreenProvider.projection, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            return cursor.getInt(1);
        }
    }

    private static void idle() {
        // Runs every task due on the main looper; Robolectric's paused looper does not run them on
        // its own.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) {
        // Polls every 20 ms for at most 10 s, running the main looper each round so answers posted
        // there are handled; background threads progress during the sleep.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more idle, so work queued by the final answer also runs.
        idle();
    }
}
