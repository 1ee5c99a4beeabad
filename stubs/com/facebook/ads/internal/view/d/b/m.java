// Stand-in for the video player's plugin interface: a plugin attaches itself to a video view.
package com.facebook.ads.internal.view.d.b;

public interface m {
    void a(com.facebook.ads.internal.view.n videoView);
}
