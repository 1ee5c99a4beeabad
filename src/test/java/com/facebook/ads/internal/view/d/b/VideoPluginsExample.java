/*
 * Builds a 320x240 screen with an n holding a controls view and an f beside it, attaches a d and
 * the f to that n, then posts h, j and b on n's EventBus and prints both views after each step.
 * print reads the controls' visibility and alpha and the f's params, child count and picture size,
 * so the output shows what each step changed. b is posted once right after j and once after a
 * further h, and neither b is followed by idle. Layout, signal and setImage run last, after all
 * events.
 */
package com.facebook.ads.internal.view.d.b;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.g.EventBus;
import com.facebook.ads.internal.view.d.a.b;
import com.facebook.ads.internal.view.d.a.h;
import com.facebook.ads.internal.view.d.a.j;
import com.facebook.ads.internal.view.n;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Example, kept out of the normal test run: plays the caller of the plugins d and f on a video
 * view and prints what their views do. Run it with
 * mvn -B -q test -Dtest=VideoPluginsExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPluginsExample {
    /**
     * Kept as fields so print can read them at any step without parameters.
     */
    private View controls;
    private f poster;

    @Test
    public void play() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RelativeLayout screen = new RelativeLayout(context);
        n video = new n(context);
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(320, 180);
        videoParams.topMargin = 30;
        screen.addView(video, videoParams);
        controls = new View(context);
        video.addView(controls, new RelativeLayout.LayoutParams(320, 40));
        poster = new f(context);
        screen.addView(poster, new RelativeLayout.LayoutParams(0, 0));

        // Both plugins attach to the same n and so share its EventBus; the controls start with the
        // state INVSIBLE.
        d controlsPlugin = new d(controls, d.a.INVSIBLE);
        controlsPlugin.a(video);
        poster.a(video);
        print("d and f attached (controls start INVISIBLE)");

        EventBus bus = video.getEventBus();
        bus.post(new h());
        idle();
        print("posted h");
        bus.post(new h());
        idle();
        print("posted h again");
        bus.post(new j());
        idle();
        print("posted j");
        // No idle after b, so the print shows only what b changes at once.
        bus.post(new b());
        print("posted b while hidden");
        bus.post(new h());
        idle();
        bus.post(new b());
        print("posted h, then b while shown");

        // Laid out only after the events, so the f's params printed before this reflect no layout
        // of the video.
        layOut(screen);
        print("laid the screen out (video 320x180 at 0,30)");

        bus.signal();
        print("signalled the s subscribers (f's show, then its hide)");

        // A 64x36 PNG in a temp file, deleted on exit; setImage takes its path.
        Bitmap picture = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 40, 40));
        File file = File.createTempFile("poster", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        poster.setImage(file.getPath());
        ImageView image = (ImageView) poster.getChildAt(0);
        // Sleeps and idles in turn, since the picture needs real time and a main-looper task
        // before the ImageView has it; stops at the first drawable or after 250 rounds of 20 ms,
        // about 5 s.
        for (int i = 0; i < 250 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        print("setImage(" + file.getName() + ")");
        poster.setImage(null);
        print("setImage(null)");
    }

    /**
     * Two measure and layout passes at 320x240, so params that the f changes during the first pass
     * are applied in the second.
     */
    private static void layOut(View screen) {
        for (int pass = 0; pass < 2; pass++) {
            screen.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 320, 240);
        }
    }

    /**
     * The picture is given as the drawable's intrinsic width x height, or none when f has no child
     * or its ImageView is empty.
     */
    private void print(String step) {
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) poster.getLayoutParams();
        String picture = "none";
        if (poster.getChildCount() > 0 && ((ImageView) poster.getChildAt(0)).getDrawable() != null) {
            android.graphics.drawable.Drawable drawable = ((ImageView) poster.getChildAt(0)).getDrawable();
            picture = drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight();
        }
        System.out.println(step + "\n    d controls: " + visibility(controls) + " alpha " + controls.getAlpha()
                + "\n    f poster:   " + visibility(poster) + " " + p.width + "x" + p.height + " at "
                + p.leftMargin + "," + p.topMargin + ", image views " + poster.getChildCount() + ", picture " + picture);
    }

    /**
     * Any visibility other than VISIBLE or GONE prints as INVISIBLE.
     */
    private static String visibility(View view) {
        return view.getVisibility() == View.VISIBLE ? "VISIBLE" : view.getVisibility() == View.GONE ? "GONE" : "INVISIBLE";
    }

    /**
     * Runs only tasks already due on the main looper; the clock does not advance.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
