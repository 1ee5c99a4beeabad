/*
 * Keeps one control view's visibility in step with events published on an n's event bus. The
 * constructor and a(View, a) set the starting state: they store the view and state, clear any
 * running animation and force alpha and visibility to match. a(n) registers four subscribers on
 * the bus. Two post their change through handler, one hides at once on the calling thread, and one
 * cuts short a tagged animation. Each subscriber checks the shared visibility field, so repeated
 * events change nothing.
 */
package com.facebook.ads.internal.view.d.b;

import android.annotation.TargetApi;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.ads.internal.g.s;

@TargetApi(12)
public class d implements m {

    /**
     * Replaced by a(View, a), so subscribers always act on the most recently bound view.
     */
    View control;

    /**
     * Created in the constructor, so posted runnables run on that thread's Looper; constructing on
     * a thread without a Looper throws.
     */
    final Handler handler;

    @Nullable
    com.facebook.ads.internal.view.n videoView;

    @Nullable
    d.a visibility;

    private final com.facebook.ads.internal.view.d.a.i showSubscriber =
            new com.facebook.ads.internal.view.d.a.i() {

                @Override
                public void a(com.facebook.ads.internal.view.d.a.h event) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            // Checked when the runnable runs, not when it is posted, so several
                            // queued show events collapse into one change; a null state counts as
                            // not visible and is shown.
                            if (visibility != d.a.VISIBLE) {
                                control.setVisibility(View.VISIBLE);
                                control.setAlpha(1.f);
                                visibility = d.a.VISIBLE;
                            }
                        }
                    });
                }
            };

    private final com.facebook.ads.internal.view.d.a.k hideSubscriber =
            new com.facebook.ads.internal.view.d.a.k() {

                @Override
                public void a(com.facebook.ads.internal.view.d.a.j event) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (visibility != d.a.INVSIBLE) {
                                control.setAlpha(0.f);
                                control.setVisibility(View.GONE);
                                visibility = d.a.INVSIBLE;
                            }
                        }
                    });
                }
            };

    private final com.facebook.ads.internal.view.d.a.c directHideSubscriber =
            new com.facebook.ads.internal.view.d.a.c() {

                @Override
                public void a(com.facebook.ads.internal.view.d.a.b event) {
                    // Runs synchronously without the handler, and unlike the posted hide it acts
                    // only from VISIBLE, so a null state is left alone.
                    if (visibility == d.a.VISIBLE) {
                        control.setAlpha(0.f);
                        control.setVisibility(View.GONE);
                        visibility = d.a.INVSIBLE;
                    }
                }
            };

    private final s cutAnimationSubscriber = new s() {

        @Override
        public void a() {
            // Only an animation equal to the control's tag gets its duration set to zero; any
            // other animation runs unchanged.
            if (control.getAnimation() != null &&
                    control.getAnimation().equals(control.getTag())) {
                control.getAnimation().setDuration(0L);
            }
        }
    };

    public enum a {
        VISIBLE, INVSIBLE
    }

    public d(final View view,
             final d.a initialVisibility) {

        this.control = view;
        this.visibility = initialVisibility;
        this.handler = new Handler();
        this.control.clearAnimation();

        // A null initialVisibility takes the else branch, so the view starts visible.
        if (initialVisibility == d.a.INVSIBLE) {
            view.setAlpha(0.f);
            view.setVisibility(View.GONE);
        } else {
            view.setAlpha(1.f);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebinds to a new view while keeping the same handler; the previously bound view is left as
     * it was.
     */
    public void a(final View view, final d.a initialVisibility) {
        this.control = view;
        this.visibility = initialVisibility;
        this.control.clearAnimation();

        if (initialVisibility == d.a.INVSIBLE) {
            view.setAlpha(0.f);
            view.setVisibility(View.GONE);
        } else {
            view.setAlpha(1.f);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void a(final com.facebook.ads.internal.view.n adView) {
        adView.getEventBus().a(showSubscriber);
        adView.getEventBus().a(hideSubscriber);
        adView.getEventBus().a(cutAnimationSubscriber);
        adView.getEventBus().a(directHideSubscriber);

        this.videoView = adView;
    }
}
