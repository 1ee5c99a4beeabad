// Stand-in for MoPub's MoPubView (banner): a filled load shows a placeholder banner.
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import adstub.AdNetworks;

public class MoPubView extends FrameLayout {
	public interface BannerAdListener {
		void onBannerLoaded(MoPubView banner);

		void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

		void onBannerClicked(MoPubView banner);

		void onBannerExpanded(MoPubView banner);

		void onBannerCollapsed(MoPubView banner);
	}

	private BannerAdListener listener;

	public MoPubView(Context context) {
		super(context);
	}

	/**
	 * Ignored in this stub; MoPub's loadAd uses this id to request the banner.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setBannerAdListener(BannerAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		AdNetworks.request(() -> {
			removeAllViews();
			addView(AdNetworks.placeholder(getContext(), "AD", Color.rgb(200, 90, 20)), new LayoutParams(-1, -1));
			getChildAt(0).setOnClickListener(v -> listener.onBannerClicked(this));
			listener.onBannerLoaded(this);
		}, () -> listener.onBannerFailed(this, MoPubErrorCode.NO_FILL));
	}

	public void destroy() {
		removeAllViews();
	}
}
