/*
 * Shows a Facebook native ad using two slots. loadAd puts a new request in nextAd,
 * FacebookListener sets loaded when it arrives, and createAdView moves that ad into currentAd and
 * binds it to an inflated layout. The requesting flag stops a second request from starting while
 * one is outstanding.
 */
package com.talvelor.screen.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.talvelor.screen.R;
import com.talvelor.screen.data.AdInfo;

public class NativeAdViewFacebook extends NativeAdViewBase {
    private NativeAd currentAd;
    private NativeAd nextAd;
    boolean requesting = false;
    boolean loaded = false;

    public NativeAdViewFacebook(AdInfo adInfo) {
        super(adInfo);
    }

    /**
     * Unregisters the ad from its view before destroying it; null is ignored.
     */
    private void destroyAd(NativeAd nativeAd) {
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
    }


    @Override
    public View createAdView(Context context, final ViewGroup container) {
        // Call only once isReady is true; the pending ad becomes the shown one and its slot is
        // freed for the next load.
        currentAd = nextAd;
        nextAd = null;

        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.lock_screen_ad_mopub, container, false);

        ImageView native_ad_icon = (ImageView) view.findViewById(R.id.native_ad_icon);
        TextView native_ad_title = (TextView) view.findViewById(R.id.native_ad_title);
        TextView native_ad_btn = (TextView) view.findViewById(R.id.native_ad_btn);
        ImageView native_ad_media = (ImageView) view.findViewById(R.id.native_ad_media);

        // Images are set only when present, and any exception while filling the view is caught, so
        // the inflated layout is still returned.
        try {
            if (null != currentAd.getAdIcon()) {
                NativeAd.downloadAndDisplayImage(currentAd.getAdIcon(), native_ad_icon);
            }
            if (null != currentAd.getAdCoverImage()) {
                NativeAd.downloadAndDisplayImage(currentAd.getAdCoverImage(), native_ad_media);
            }
            native_ad_title.setText(currentAd.getAdTitle());
            native_ad_btn.setText(currentAd.getAdCallToAction());

            currentAd.registerViewForInteraction(view);
        } catch (Exception e) {
        }

        // Marks the pending ad as used, so this view is not ready again until a new load
        // completes.
        loaded = false;

        return view;
    }

    @Override
    void loadAd(Context context) {
        if (requesting == false) {
            nextAd = new NativeAd(context, info.getUnitId());
            nextAd.setAdListener(new FacebookListener(this));
            requesting = true;
            nextAd.loadAd();
        }
    }

    @Override
    boolean isReady() {
        return loaded;
    }

    @Override
    public void destroy() {
        super.destroy();
        destroyAd(currentAd);
        currentAd = null;
        destroyAd(nextAd);
        nextAd = null;
    }

    /**
     * Frees only the shown ad and keeps any pending one for the next createAdView.
     */
    @Override
    public void release() {
        super.release();
        destroyAd(currentAd);
        currentAd = null;
    }

}
