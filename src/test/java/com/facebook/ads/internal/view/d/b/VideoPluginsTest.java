/*
 * Checks d and f against the EventBus of an n built for each test: every post of h, j or b, or
 * call of signal, is followed by checks of visibility, alpha, layout params or the picture. h and
 * j take effect only after idle runs the main looper, while b takes effect at once, so the asserts
 * between post and idle pin down that timing. assertShown treats shown as VISIBLE with alpha 1 and
 * hidden as GONE with alpha 0.
 */
package com.facebook.ads.internal.view.d.b;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.g.EventBus;
import com.facebook.ads.internal.g.s;
import com.facebook.ads.internal.view.d.a.b;
import com.facebook.ads.internal.view.d.a.h;
import com.facebook.ads.internal.view.d.a.j;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPluginsTest {
    /**
     * JUnit makes a new instance for every test, so each test gets its own n and bus.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final com.facebook.ads.internal.view.n video = new com.facebook.ads.internal.view.n(context);
    private final EventBus bus = video.getEventBus();

    @Test
    public void dShowsAndHidesItsControlOnThePlayersEvents() {
        View control = new View(context);
        d plugin = new d(control, d.a.INVSIBLE);
        // Hidden before attach already, from constructing d with INVSIBLE.
        assertShown(false, control);
        plugin.a(video);

        bus.post(new h());
        // Still hidden right after h; only the idle shows it.
        assertShown(false, control);
        idle();
        assertShown(true, control);
        bus.post(new j());
        idle();
        assertShown(false, control);
        bus.post(new h());
        idle();
        bus.post(new b());
        assertShown(false, control);

        View other = new View(context);
        // Switching the controlled view: j then hides the new view, and the old one stays hidden.
        plugin.a(other, d.a.VISIBLE);
        assertShown(true, other);
        bus.post(new j());
        idle();
        assertShown(false, other);
        assertShown(false, control);
    }

    @Test
    public void dActsOnlyOnAChangeOfItsOwnState() {
        View control = new View(context);
        d plugin = new d(control, d.a.VISIBLE);
        plugin.a(video);

        // The view is hidden directly, not through d; as d's state is already VISIBLE, h leaves
        // the view GONE.
        control.setVisibility(View.GONE);
        bus.post(new h());
        idle();
        assertEquals("already shown: h does nothing", View.GONE, control.getVisibility());

        // With the state now INVSIBLE and the view made VISIBLE directly, both b and j leave it
        // visible.
        plugin.a(control, d.a.INVSIBLE);
        control.setVisibility(View.VISIBLE);
        bus.post(new b());
        assertEquals("b hides only a shown control", View.VISIBLE, control.getVisibility());
        bus.post(new j());
        idle();
        assertEquals("already hidden: j does nothing", View.VISIBLE, control.getVisibility());
    }

    @Test
    public void dCutsOnlyTheAnimationTaggedOnTheControl() {
        View control = new View(context);
        new d(control, d.a.VISIBLE).a(video);
        // An animation that is set but not tagged keeps its 500 ms through signal; the tagged one
        // below is cut to 0.
        Animation untagged = new AlphaAnimation(0f, 1f);
        untagged.setDuration(500);
        control.setAnimation(untagged);
        bus.signal();
        assertEquals(500, untagged.getDuration());

        Animation tagged = new AlphaAnimation(0f, 1f);
        tagged.setDuration(500);
        control.setAnimation(tagged);
        control.setTag(tagged);
        bus.signal();
        assertEquals(0, tagged.getDuration());
    }

    @Test
    public void fCoversTheLaidOutVideoAndShowsItsPicture() throws Exception {
        RelativeLayout parent = new RelativeLayout(context);
        parent.addView(video, new RelativeLayout.LayoutParams(300, 200));
        f plugin = new f(context);
        parent.addView(plugin, new RelativeLayout.LayoutParams(0, 0));
        plugin.a(video);

        // Bounds 10,20 to 210,120 give 200x100 at left 10, top 20, which the f copies into its
        // params; the second layout replaces them with 300x150 at 0.
        video.layout(10, 20, 210, 120);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) plugin.getLayoutParams();
        assertEquals("200x100 at 10,20", "200x100 at 10,20",
                params.width + "x" + params.height + " at " + params.leftMargin + "," + params.topMargin);
        video.layout(0, 0, 300, 150);
        params = (RelativeLayout.LayoutParams) plugin.getLayoutParams();
        assertEquals(300, params.width);
        assertEquals(150, params.height);
        assertEquals(0, params.leftMargin);
        assertEquals(1, plugin.getChildCount());
        ImageView image = (ImageView) plugin.getChildAt(0);

        List<s> subscribers = new ArrayList<>();
        // Collected in bus order: index 1 hides f and index 0 shows it.
        for (Object o : bus.subscribers()) subscribers.add((s) o);
        subscribers.get(1).a();
        assertEquals(View.GONE, plugin.getVisibility());
        subscribers.get(0).a();
        assertEquals(View.VISIBLE, plugin.getVisibility());

        // A null path hides f; a real path shows it at once, while the picture arrives later.
        plugin.setImage(null);
        assertEquals(View.GONE, plugin.getVisibility());
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File file = File.createTempFile("poster", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        plugin.setImage(file.getPath());
        assertEquals(View.VISIBLE, plugin.getVisibility());
        // Polls up to 5 s of wall time, idling every 20 ms, until the drawable is set; the pixel
        // at (4,4) of the 8x8 picture must be red.
        long end = System.currentTimeMillis() + 5000;
        while (image.getDrawable() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(Color.RED, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(4, 4));
    }

    /**
     * Checks visibility and alpha together, exact to 0.
     */
    private static void assertShown(boolean shown, View view) {
        assertEquals(shown ? View.VISIBLE : View.GONE, view.getVisibility());
        assertEquals(shown ? 1f : 0f, view.getAlpha(), 0f);
    }

    /**
     * Runs only tasks already due on the main looper; the clock does not advance.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
