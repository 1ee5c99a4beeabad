// Stand-in for the video player's plain subscriber: one that is given the bus's signals, with no event object.
package com.facebook.ads.internal.g;

public abstract class s {
    public abstract void a();
}
