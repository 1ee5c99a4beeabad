/*
 * Toggles a MopubNativeBanner on touch-down. A visible arrow_down view counts as expanded, so the
 * banner collapses; otherwise it expands. Other actions return false and are not consumed.
 */
package com.example.ad.ad;

import android.view.MotionEvent;
import android.view.View;

import com.example.ad.R;

class MopubNativeTouchListener implements View.OnTouchListener {
	final MopubNativeListener listener;

	MopubNativeTouchListener(MopubNativeListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			boolean expanded = listener.banner.adView.findViewById(R.id.arrow_down).getVisibility() == View.VISIBLE;

			if (expanded) {
				listener.banner.collapse();
			} else {
				listener.banner.expand();
			}
			return true;
		}
		return false;
	}
}
