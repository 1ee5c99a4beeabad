// Stand-in for the video player's base of plugins that are views themselves (laid beside the video view).
package com.facebook.ads.internal.view.d.b;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class n extends RelativeLayout implements m {
    public n(Context context) {
        super(context);
    }

    @Override
    public void a(com.facebook.ads.internal.view.n videoView) {
        a_(videoView);
    }

    /** Subclasses register on the video view here; the base has nothing more to bind. */
    protected void a_(com.facebook.ads.internal.view.n videoView) {
    }
}
