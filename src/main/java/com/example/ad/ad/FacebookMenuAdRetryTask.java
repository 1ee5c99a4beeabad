/*
 * Repeats a failed menu load with the listener's forceLoad and showAfterLoad flags. A non-null
 * result becomes nextAd when showAfterLoad is set, and firstAd otherwise. A null result leaves
 * both unchanged.
 */
package com.example.ad.ad;

import com.facebook.ads.NativeAd;

class FacebookMenuAdRetryTask implements Runnable {
	final FacebookMenuAdListener listener;

	FacebookMenuAdRetryTask(FacebookMenuAdListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		NativeAd retryAd = listener.menu.loadNativeAd(listener.forceLoad, listener.showAfterLoad);
		if (retryAd != null) {
			if (listener.showAfterLoad) {
				listener.menu.nextAd = retryAd;
			} else {
				listener.menu.firstAd = retryAd;
			}
		}
	}
}
