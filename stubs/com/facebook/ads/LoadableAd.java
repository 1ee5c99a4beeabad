// Stand-in for Facebook Audience Network: what its ads share, a load that fills or fails and the listener told of it.
package com.facebook.ads;

import adstub.AdNetworks;

abstract class LoadableAd<L extends AdListener> implements Ad {
	L listener;
	boolean loaded;

	public void setAdListener(L listener) {
		this.listener = listener;
	}

	public void loadAd() {
		AdNetworks.request(() -> {
			loaded = true;
			listener.onAdLoaded(this);
		}, () -> listener.onError(this, AdError.NO_FILL));
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public void destroy() {
		loaded = false;
	}
}
