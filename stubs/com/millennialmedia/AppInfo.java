// Stand-in for Millennial Media's AppInfo: the app's site id.
package com.millennialmedia;

public class AppInfo {
	private String siteId;

	public AppInfo setSiteId(String siteId) {
		this.siteId = siteId;
		return this;
	}
}
