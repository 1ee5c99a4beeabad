// Stand-in for Google Mobile Ads' AdMobAdapter: only its class literal is used, to key network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
