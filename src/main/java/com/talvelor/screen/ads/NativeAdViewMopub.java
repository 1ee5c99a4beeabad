/*
 * Shows a MoPub native ad. loadAd creates the MoPubNative network once, registers a static
 * renderer bound to the layout's views, and makes a request. MopubListener stores the result in
 * nextAd and sets loaded, and createAdView then renders that ad into a view. The requesting flag
 * stops overlapping requests.
 */
package com.talvelor.screen.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talvelor.screen.R;
import com.talvelor.screen.data.AdInfo;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.ViewBinder;

public class NativeAdViewMopub extends NativeAdViewBase {
    private MoPubNative nativeNetwork;

    private NativeAd currentAd;
    NativeAd nextAd;
    boolean requesting = false;
    boolean loaded = false;

    public NativeAdViewMopub(AdInfo adInfo) {
        super(adInfo);
    }

    @Override
    public View createAdView(Context context, final ViewGroup container) {

        // Call only once isReady is true, since nextAd is null otherwise; the pending ad moves to
        // currentAd so a new load can fill nextAd.
        currentAd = nextAd;
        nextAd = null;
        View view = currentAd.createAdView(context, container);
        currentAd.prepare(view);
        currentAd.renderAdView(view);

        loaded = false;
        return view;

    }


    @Override
    void loadAd(Context context) {
        // Cleared on every call, even when a request is still pending, so the view reads as not
        // ready until MopubListener reports a result.
        loaded = false;

        if (nativeNetwork == null) {
            nativeNetwork = new MoPubNative(context,
                    info.getUnitId(), new MopubListener(this));


            ViewBinder viewBinder = new ViewBinder.Builder(R.layout.lock_screen_ad_mopub)
                    .titleId(R.id.native_ad_title)
                    .iconImageId(R.id.native_ad_icon)
                    .mainImageId(R.id.native_ad_media)
                    .callToActionId(R.id.native_ad_btn)
                    .privacyInformationIconImageId(R.id.native_privacy_information_icon_image).build();


            MoPubStaticNativeAdRenderer rendererStatic = new MoPubStaticNativeAdRenderer(viewBinder);
            nativeNetwork.registerAdRenderer(rendererStatic);

        }

        if (requesting == false) {
            nativeNetwork.makeRequest();
            requesting = true;
        }
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void destroy() {
        super.destroy();

        if (nativeNetwork != null) {
            nativeNetwork.destroy();
            nativeNetwork = null;
        }

        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }

        if (nextAd != null) {
            nextAd.destroy();
            nextAd = null;
        }
    }

    /**
     * Destroys only the shown ad; the network and any pending ad are kept for later use.
     */
    @Override
    public void release() {
        super.release();
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }
    }

}
