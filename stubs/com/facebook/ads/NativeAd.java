// Stand-in for Facebook Audience Network's NativeAd: a filled load gives placeholder text and images.
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import adstub.AdNetworks;

public class NativeAd extends LoadableAd<AdListener> {
	private View registered;

	/**
	 * Both the context and the placement id are ignored, unlike in Audience Network.
	 */
	public NativeAd(Context context, String placementId) {
	}

	public Image getAdIcon() {
		return loaded ? new Image(0xFF2850A0) : null;
	}

	public Image getAdCoverImage() {
		return loaded ? new Image(0xFF5078C8) : null;
	}

	public String getAdTitle() {
		return loaded ? "Sample ad" : null;
	}

	public String getAdBody() {
		return loaded ? "A placeholder native ad" : null;
	}

	public String getAdCallToAction() {
		return loaded ? "Open" : null;
	}

	/**
	 * Sets a solid colour at once, where Audience Network downloads the image first.
	 */
	public static void downloadAndDisplayImage(Image image, ImageView view) {
		view.setImageDrawable(new ColorDrawable(image.color));
	}

	public void registerViewForInteraction(View view) {
		registered = view;
		view.setOnClickListener(v -> listener.onAdClicked(this));
		AdNetworks.post(() -> listener.onLoggingImpression(this));
	}

	public void unregisterView() {
		if (registered != null) {
			registered.setOnClickListener(null);
			registered = null;
		}
	}

	@Override
	public void destroy() {
		unregisterView();
		super.destroy();
	}

	public static class Image {
		final int color;

		Image(int color) {
			this.color = color;
		}
	}
}
