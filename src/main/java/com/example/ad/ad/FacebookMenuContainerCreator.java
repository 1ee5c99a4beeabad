/*
 * Creates the menu's RelativeLayout container on the menu's activity and adds it to rootLayout.
 */
package com.example.ad.ad;

import android.view.View;
import android.widget.RelativeLayout;

class FacebookMenuContainerCreator implements Runnable {
	final FacebookNativeMenu menu;

	FacebookMenuContainerCreator(FacebookNativeMenu menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		menu.container = new RelativeLayout(menu.activity);
		// The container starts GONE, which FacebookMenuAdDisplayTask and FacebookMenuAdListener
		// read as the hidden state.
		menu.container.setVisibility(View.GONE);
		menu.rootLayout.addView(menu.container);
	}
}
