package com.example.ad.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line title that scrolls as a marquee once startScroll() is called.
 */
public class MyScrollText extends TextView {

	public MyScrollText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startScroll() {
		setSingleLine();
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// A limit of -1 repeats the marquee forever.
		setMarqueeRepeatLimit(-1);
		// A TextView marquee only runs while the view is selected or focused.
		setSelected(true);
	}
}
