/*
 * Fills an app-install native ad into the banner's shared view when the ad SDK reports a load. The
 * view is built once and reused, so later loads skip inflation and only rebind the text, the icon
 * and the native ad object. All state lives on the AdmobNativeBanner passed in. The listener hides
 * the banner, then collapses, binds and attaches the view. It then restores the earlier expanded
 * or collapsed state, clears loading and sets status before calling onLoadSucceeded.
 */
package com.example.ad.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ad.R;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

class AdmobAppInstallAdLoadedListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {
    final AdmobNativeBanner banner;

    AdmobAppInstallAdLoadedListener(AdmobNativeBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
        // Read from the shown view before hide collapses it, so the first load counts as not expanded.
        boolean expanded = banner.isExpanded(banner.view);
        banner.hide();
        // Only the first load builds and wires the ad view. installAdView is kept on the banner,
        // so each later ad reuses the same child views.
        if (banner.installAdView == null) {
            banner.installAdView = new NativeAppInstallAdView(banner.activity);
            // Inflating with the parent but attachToRoot false gives the layout its parent's
            // params; addView then attaches it once.
            View view = LayoutInflater.from(banner.activity).inflate(R.layout.ad_unit_admob, banner.installAdView, false);
            banner.installAdView.addView(view);
            banner.container.addView(banner.installAdView);

            // Registers the headline, body, button and icon views from the ad_unit_admob layout
            // with the native ad view, so the SDK can track them as the ad's assets.
            try {
                banner.installAdView.setHeadlineView(banner.installAdView.findViewById(R.id.native_ad_title));
                banner.installAdView.setBodyView(banner.installAdView.findViewById(R.id.native_ad_body));
                banner.installAdView.setCallToActionView(banner.installAdView.findViewById(R.id.native_ad_btn));
                banner.installAdView.setIconView(banner.installAdView.findViewById(R.id.native_ad_icon));

                MediaView mediaView = (MediaView) banner.installAdView.findViewById(R.id.native_ad_media);
                mediaView.setVisibility(View.VISIBLE);
                banner.installAdView.setMediaView(mediaView);
            }
            catch (Exception ex) {

            }
        }
        // Collapsed before new content is bound; the flag read above decides the final state
        // further down.
        banner.collapse(banner.installAdView);

        // A failed cast or a null asset, such as a missing icon, ends binding at that step and
        // leaves title and subtitle as they were.
        try {
            ((TextView) banner.installAdView.getHeadlineView()).setText(appInstallAd.getHeadline());
            ((TextView) banner.installAdView.getBodyView()).setText(appInstallAd.getBody());
            ((TextView) banner.installAdView.getCallToActionView()).setText(appInstallAd.getCallToAction());
            ((ImageView) banner.installAdView.getIconView()).setImageDrawable(appInstallAd.getIcon().getDrawable());

            // The CharSequence values are cast to String; a value of another type throws and the
            // catch below skips the rest.
            banner.title = (String)appInstallAd.getHeadline();
            banner.subtitle = (String)appInstallAd.getBody();
        }
        catch (Exception ex) {

        }

        // Ties the loaded ad to this view so the registered asset views belong to it.
        banner.installAdView.setNativeAd(appInstallAd);

        // Hands the filled view to the banner's own prepare and attach steps, in that order.
        banner.prepareView(banner.installAdView);
        banner.attachView(banner.installAdView);

        // Restores the state read before hide, so a user who had expanded the old ad sees the new
        // one expanded.
        if (expanded) {
            banner.expand();
        } else {
            banner.collapseView();
        }

        // loading and status are settled before the success callback runs, so that callback sees
        // the finished state.
        banner.loading = false;
        banner.status = "true";
        banner.onLoadSucceeded();
    }
}
