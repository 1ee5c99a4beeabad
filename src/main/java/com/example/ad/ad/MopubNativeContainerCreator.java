/*
 * Creates the MopubNativeBanner's RelativeLayout container on its activity and adds it to
 * rootLayout. The container starts GONE, which MopubNativeHideTask also uses as the hidden state.
 */
package com.example.ad.ad;

import android.view.View;
import android.widget.RelativeLayout;

class MopubNativeContainerCreator implements Runnable {
	final MopubNativeBanner banner;

	MopubNativeContainerCreator(MopubNativeBanner banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		banner.container = new RelativeLayout(banner.activity);
		banner.container.setVisibility(View.GONE);

		banner.rootLayout.addView(banner.container);
	}
}
