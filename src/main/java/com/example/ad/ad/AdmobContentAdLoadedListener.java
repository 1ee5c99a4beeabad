/*
 * Binds a content-style native ad into the banner's shared view when the ad SDK reports a load. It
 * follows the same steps as the app-install listener but keeps a NativeContentAdView in
 * contentAdView. It shows the first ad image in the media slot and puts the logo in the icon slot.
 * The expanded state is read before hide, and the view is built once, collapsed, bound, attached,
 * then expanded or collapsed again. Finally it clears loading, sets status to "true" and calls
 * onLoadSucceeded.
 */
package com.example.ad.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ad.R;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

class AdmobContentAdLoadedListener implements NativeContentAd.OnContentAdLoadedListener {
    final AdmobNativeBanner banner;

    AdmobContentAdLoadedListener(AdmobNativeBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd contentAd) {
        // Read from the shown view before hide collapses it, so the first load counts as not expanded.
        boolean expanded = banner.isExpanded(banner.view);
        banner.hide();
        // Only the first content ad builds the view; later ones rebind the same child views.
        if (banner.contentAdView == null) {
            banner.contentAdView = new NativeContentAdView(banner.activity);
            View view = LayoutInflater.from(banner.activity).inflate(R.layout.ad_unit_admob, banner.contentAdView, false);
            banner.contentAdView.addView(view);
            banner.container.addView(banner.contentAdView);

            try {
                banner.contentAdView.setHeadlineView(banner.contentAdView.findViewById(R.id.native_ad_title));
                banner.contentAdView.setBodyView(banner.contentAdView.findViewById(R.id.native_ad_body));
                banner.contentAdView.setCallToActionView(banner.contentAdView.findViewById(R.id.native_ad_btn));
                // The logo goes into the native_ad_icon view, the same id the app-install listener
                // uses for the icon.
                banner.contentAdView.setLogoView(banner.contentAdView.findViewById(R.id.native_ad_icon));
                banner.contentAdView.setImageView(banner.contentAdView.findViewById(R.id.native_ad_media_image));
                // getImageView returns the view registered just above, so the media image is shown
                // at once.
                banner.contentAdView.getImageView().setVisibility(View.VISIBLE);
            }
            catch (Exception ex) {

            }
        }

        // Collapsed before the new content is bound; the flag saved above picks the final state.
        banner.collapse(banner.contentAdView);

        try {
            ((TextView) banner.contentAdView.getHeadlineView()).setText(contentAd.getHeadline());
            ((TextView) banner.contentAdView.getBodyView()).setText(contentAd.getBody());
            ((TextView) banner.contentAdView.getCallToActionView()).setText(contentAd.getCallToAction());

            List<NativeAd.Image> images = contentAd.getImages();

            // Only the first image is shown. With no images, the image set by an earlier ad stays
            // in the reused view.
            if (images.size() > 0) {
                ((ImageView) banner.contentAdView.getImageView()).setImageDrawable(images.get(0).getDrawable());
            }

            NativeAd.Image logoImage = contentAd.getLogo();

            // Without a logo the view becomes INVISIBLE rather than GONE, so it keeps its space
            // and the layout does not shift.
            if (logoImage == null) {
                banner.contentAdView.getLogoView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) banner.contentAdView.getLogoView()).setImageDrawable(logoImage.getDrawable());
                // Made visible again because an earlier ad without a logo may have hidden this
                // reused view.
                banner.contentAdView.getLogoView().setVisibility(View.VISIBLE);
            }

            // Set only when every bind step above succeeded, since an exception skips these lines.
            banner.title = (String)contentAd.getHeadline();
            banner.subtitle = (String)contentAd.getBody();
        }
        catch (Exception ex) {

        }

        banner.contentAdView.setNativeAd(contentAd);

        banner.prepareView(banner.contentAdView);
        banner.attachView(banner.contentAdView);

        // Returns to the state the user left the previous ad in.
        if (expanded) {
            banner.expand();
        } else {
            banner.collapseView();
        }

        // Settled before the success callback so that callback sees the load as finished.
        banner.loading = false;
        banner.status = "true";
        banner.onLoadSucceeded();
    }
}
