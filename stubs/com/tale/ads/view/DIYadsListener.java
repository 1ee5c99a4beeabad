// Stand-in for the "DIY" full-screen ad view's listener (com.tale.ads.view).
package com.tale.ads.view;

public interface DIYadsListener {
	void onAdLoaded();

	void onAdFailed();

	void onAdClicked();

	void onAdClosed();
}
