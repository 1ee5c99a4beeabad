/*
 * Overlays an image on an n. a_ subscribes showSubscriber and hideSubscriber to the n's bus to
 * show or hide this layout, and listens for the n's layout changes. On each change the layout
 * copies the n's bounds into its own RelativeLayout params and sizes the black-backed image view
 * to fill them, adding the image view on the first change. setImage hides the overlay for a null
 * url, or shows it and hands the url to a new p built around the image view.
 */
package com.facebook.ads.internal.view.d.b;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.g.s;

public class f extends n implements View.OnLayoutChangeListener {

    private final ImageView imageView;

    private final s showSubscriber = new s() {

        @Override
        public void a() {
            setVisibility(View.VISIBLE);
        }
    };

    private final s hideSubscriber = new s() {

        @Override
        public void a() {
            setVisibility(View.GONE);
        }
    };

    public f(final Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(0xff000000);
    }

    @Override
    protected void a_(final com.facebook.ads.internal.view.n adView) {
        adView.getEventBus().a(showSubscriber);
        adView.getEventBus().a(hideSubscriber);
        adView.addOnLayoutChangeListener(this);
        super.a_(adView);
    }

    @Override
    public void onLayoutChange(
            final View v,
            final int left,
            final int top,
            final int right,
            final int bottom,
            final int oldLeft,
            final int oldTop,
            final int oldRight,
            final int oldBottom) {
        // The cast requires this view's params to already be RelativeLayout params.
        final RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) getLayoutParams();
        final int height = bottom - top;
        final int width = right - left;
        // Skipping unchanged bounds avoids calling setLayoutParams, and the layout request it
        // makes, on every change.
        if (params.height != height ||
                params.width != width ||
                params.topMargin != top ||
                params.leftMargin != left) {
            final RelativeLayout.LayoutParams newParams =
                    new RelativeLayout.LayoutParams(width, height);
            // New params start with zero margins, so these become top and left; e.g. a view at
            // left 0, top 120, sized 320x180 gives a top margin of 120 and a left margin of 0.
            newParams.topMargin += top;
            newParams.leftMargin += left;

            imageView.setLayoutParams(
                    new RelativeLayout.LayoutParams(width, height));
            // The parent check adds the image view only once across repeated layout changes.
            if (imageView.getParent() == null) {
                addView(imageView);
            }
            setLayoutParams(newParams);
        }
    }

    public void setImage(@Nullable String url) {
        if (url == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            final com.facebook.ads.internal.util.p imageLoader = new com.facebook.ads.internal.util.p(imageView);
            imageLoader.a(url);
        }
    }

}
