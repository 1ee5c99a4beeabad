// Stand-in for Facebook Audience Network's AdError: what a failed request reports.
package com.facebook.ads;

public final class AdError {
	public static final AdError NO_FILL = new AdError();
}
