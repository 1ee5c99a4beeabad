// Stand-in for the "DIY" full-screen ad view (com.tale.ads.view): a filled load shows as a full-screen placeholder.
package com.tale.ads.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import adstub.AdNetworks;

public class DIYadsView extends FrameLayout {
	private final DIYadsListener listener;
	private boolean ready;

	public DIYadsView(Context context, String unitId, DIYadsListener listener) {
		super(context);
		this.listener = listener;
	}

	public void loadAd() {
		AdNetworks.request(() -> {
			ready = true;
			listener.onAdLoaded();
		}, listener::onAdFailed);
	}

	public boolean isReady() {
		return ready;
	}

	public void show(Activity activity, int displayMode) {
		show(activity, 0, displayMode, 0);
	}

	/** The template and its style pick the colour; display mode 0 fills the screen, any other leaves a margin. */
	public void show(Activity activity, int templateId, int displayMode, int templateStyle) {
		if (!ready) {
			return;
		}
		ready = false;
		removeAllViews();
		TextView ad = AdNetworks.placeholder(activity, "AD", Color.HSVToColor(new float[] {(templateId * 50 + templateStyle * 20) % 360, 0.7f, 0.6f}));
		LayoutParams params = new LayoutParams(-1, -1);
		int margin = displayMode == 0 ? 0 : activity.getResources().getDisplayMetrics().widthPixels / 10;
		params.setMargins(margin, margin, margin, margin);
		addView(ad, params);
		AdNetworks.showFullScreen(activity, this, listener::onAdClicked, watched -> listener.onAdClosed());
	}
}
