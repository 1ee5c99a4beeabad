// Stand-in for Millennial Media's InlineAd: a filled request shows a placeholder banner in its container.
package com.millennialmedia;

import android.graphics.Color;
import android.view.ViewGroup;

import adstub.AdNetworks;

public class InlineAd {
	/** Millennial's no-fill error code. */
	public static final int NO_FILL = 17;

	public interface InlineListener {
		void onRequestSucceeded(InlineAd ad);

		void onRequestFailed(InlineAd ad, int errorCode);
	}

	public static final class AdSize {
		public static final AdSize BANNER = new AdSize(320, 50);
		final int width;
		final int height;

		AdSize(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}

	public static class InlineAdMetadata {
		AdSize adSize = AdSize.BANNER;

		public InlineAdMetadata setAdSize(AdSize size) {
			adSize = size;
			return this;
		}
	}

	private final ViewGroup container;
	private InlineListener listener;

	private InlineAd(ViewGroup container) {
		this.container = container;
	}

	public static InlineAd createInstance(String placementId, ViewGroup container) {
		return new InlineAd(container);
	}

	public void setListener(InlineListener listener) {
		this.listener = listener;
	}

	public void request(InlineAdMetadata metadata) {
		AdNetworks.request(() -> {
			float density = container.getResources().getDisplayMetrics().density;
			container.removeAllViews();
			container.addView(AdNetworks.placeholder(container.getContext(), "AD", Color.rgb(170, 30, 40)),
					new ViewGroup.LayoutParams((int) (metadata.adSize.width * density), (int) (metadata.adSize.height * density)));
			if (listener != null) {
				listener.onRequestSucceeded(this);
			}
		}, () -> {
			if (listener != null) {
				listener.onRequestFailed(this, NO_FILL);
			}
		});
	}
}
