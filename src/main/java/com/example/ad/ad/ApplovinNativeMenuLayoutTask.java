/*
 * Creates the menu's container, hidden, and adds it to the root layout; the load task lays it out
 * and shows it, the check task hides it again.
 */
package com.example.ad.ad;

import android.view.View;
import android.widget.RelativeLayout;

class ApplovinNativeMenuLayoutTask implements Runnable {
	final ApplovinNativeMenu menu;

	ApplovinNativeMenuLayoutTask(ApplovinNativeMenu menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		menu.container = new RelativeLayout(menu.activity);
		menu.container.setVisibility(View.GONE);
		menu.rootLayout.addView(menu.container);
	}
}
