/*
 * Callbacks a view uses to report a finished or failed load.
 */
package com.talvelor.screen.ads;

public interface NativeAdListener {
		
		void onAdLoaded(NativeAdViewBase adView);

		void onAdFailed();

	
}
