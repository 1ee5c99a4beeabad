// Stand-in for MoPub's MoPubStaticNativeAdRenderer: inflates the bound layout and fills its parts with the placeholder ad.
package com.mopub.nativeads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class MoPubStaticNativeAdRenderer {
	private final ViewBinder binder;

	public MoPubStaticNativeAdRenderer(ViewBinder binder) {
		this.binder = binder;
	}

	View createAdView(Context context, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(binder.layoutId, parent, false);
	}

	/**
	 * Fills fixed text and colours here; MoPub's renderer uses the served ad's title, text, images
	 * and privacy icon.
	 */
	void renderAdView(View view) {
		text(view, binder.titleId, "Sample ad");
		text(view, binder.textId, "A placeholder native ad");
		text(view, binder.callToActionId, "Open");
		image(view, binder.iconImageId, 0xFFC85A14);
		image(view, binder.mainImageId, 0xFFE08A40);
		image(view, binder.privacyInformationIconImageId, 0xFF808080);
	}

	private static void text(View root, int id, String text) {
		View v = id == 0 ? null : root.findViewById(id);
		if (v instanceof TextView) {
			((TextView) v).setText(text);
		}
	}

	private static void image(View root, int id, int color) {
		View v = id == 0 ? null : root.findViewById(id);
		if (v instanceof ImageView) {
			((ImageView) v).setImageDrawable(new ColorDrawable(color));
		}
	}
}
