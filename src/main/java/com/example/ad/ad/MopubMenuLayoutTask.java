/*
 * Runnable that creates the MoPub menu's container as a hidden RelativeLayout and adds it to the
 * root layout.
 */
package com.example.ad.ad;

import android.view.View;
import android.widget.RelativeLayout;

class MopubMenuLayoutTask implements Runnable {
    final MopubNativeMenu menu;

    MopubMenuLayoutTask(MopubNativeMenu menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        menu.container = new RelativeLayout(menu.activity);
        menu.container.setVisibility(View.GONE);
        menu.rootLayout.addView(menu.container);
    }
}
