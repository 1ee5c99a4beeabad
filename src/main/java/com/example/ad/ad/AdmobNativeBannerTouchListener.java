/*
 * Touch handler that toggles the native banner between expanded and collapsed. It reads the
 * current state from the arrow_down icon inside the view it was built with.
 */
package com.example.ad.ad;

import android.view.MotionEvent;
import android.view.View;

import com.example.ad.R;

class AdmobNativeBannerTouchListener implements View.OnTouchListener {
    final AdmobNativeBanner banner;
    final View view;

    AdmobNativeBannerTouchListener(AdmobNativeBanner banner, View view) {
        this.banner = banner;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;

        // Toggle between expanded and collapsed state on touch down
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View arrowDown = view.findViewById(R.id.arrow_down);
            // A visible down arrow is read as the expanded state, so this touch collapses the
            // banner; otherwise it expands it.
            if (arrowDown.getVisibility() == View.VISIBLE) {
                banner.collapseView();
            } else {
                banner.expand();
            }
            // Only the down event is reported as handled; the other events of the gesture return
            // false.
            handled = true;
        }

        return handled;
    }
}
