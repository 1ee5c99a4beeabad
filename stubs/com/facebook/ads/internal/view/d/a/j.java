// Stand-in for a video player event of kind j, carrying nothing.
package com.facebook.ads.internal.view.d.a;

public class j {
}
