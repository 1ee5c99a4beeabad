/*
 * Requests a banner-size inline ad from the Millennial Media SDK, with init and refresh posted as
 * tasks. The timer counts only while the status is not "true", no request has been made and the
 * inline ad exists. Every bannerRetryInterval ticks it posts a reload task.
 */
package com.example.ad.ad;

import android.widget.RelativeLayout;

import com.example.ad.AdUtil;
import com.example.ad.AdViewBase;
import com.millennialmedia.InlineAd;

public class AolBanner extends AdViewBase {
	InlineAd inlineAd;
	RelativeLayout container;
	
	String status = "false";
	boolean requested = false;
	
	final void loadAd() {
		InlineAd.InlineAdMetadata metadata = new InlineAd.InlineAdMetadata().setAdSize(InlineAd.AdSize.BANNER);
		inlineAd.request(metadata);
		// requested is set only after request returns, so a throwing request leaves retries
		// possible.
		requested = true;
	}
	
	@Override
	public String getStatus() {
		return this.status;
	}

	@Override
	public void init(final String adPlacementId, final String size) {
		post(new AolBannerInitTask(this, adPlacementId, size));
	}
	
	@Override
	public void refresh() {
		post(new AolBannerRefreshTask(this));
	}
	
	private int timer = 0;
	@Override
	public void onTimer() {
		if (!"true".equals(status) && !requested && inlineAd != null) {
			timer++;
			if (timer >= AdUtil.bannerRetryInterval) {
				timer = 0;
				post(new AolBannerReloadTask(this));
			}
		}
	}
}
