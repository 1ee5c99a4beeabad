// Stand-in for AppLovin's AppLovinAd: one received ad.
package com.applovin.sdk;

public final class AppLovinAd {
	AppLovinAd() {
	}
}
