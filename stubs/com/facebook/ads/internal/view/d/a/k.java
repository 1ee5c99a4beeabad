// Stand-in for the video player's subscriber to j events.
package com.facebook.ads.internal.view.d.a;

public abstract class k {
    public abstract void a(j event);
}
