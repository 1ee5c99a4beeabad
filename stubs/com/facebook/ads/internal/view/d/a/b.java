// Stand-in for a video player event of kind b, carrying nothing.
package com.facebook.ads.internal.view.d.a;

public class b {
}
