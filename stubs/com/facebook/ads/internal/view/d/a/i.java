// Stand-in for the video player's subscriber to h events.
package com.facebook.ads.internal.view.d.a;

public abstract class i {
    public abstract void a(h event);
}
