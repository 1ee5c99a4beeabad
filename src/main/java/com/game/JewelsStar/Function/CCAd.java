package com.game.JewelsStar.Function;

import com.adControler.FyAdControler;

/** Once per frame in the menu and play scenes: keeps the bottom banner up unless showAd is cleared. */
public class CCAd {
	public static boolean showAd = true;

	public static void Ad() {
		// Called every frame; clearing showAd only stops this call.
		if (showAd)
			FyAdControler.showBannerBottom();
	}
}
