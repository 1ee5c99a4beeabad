// Stand-in for the video player's subscriber to b events.
package com.facebook.ads.internal.view.d.a;

public abstract class c {
    public abstract void a(b event);
}
