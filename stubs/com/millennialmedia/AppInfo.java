// Stand-in for Millennial Media's AppInfo: the app's site id.
package com.millennialmedia;

public class AppInfo {
	public AppInfo setSiteId(String siteId) {
		return this;
	}
}
