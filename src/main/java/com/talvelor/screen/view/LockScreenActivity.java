/*
 * On create, builds the view and either shows an ad that AdManager already has ready or asks
 * AdManager to load one. In the second case it shows the first ad reported through the
 * NativeAdListener callbacks. onDestroy undoes these steps: it detaches the listener, removes and
 * releases the ad, and frees the wallpaper bitmap.
 */
package com.talvelor.screen.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.talvelor.screen.LockScreenHelper;
import com.talvelor.screen.PreferenceHelper;
import com.talvelor.screen.R;
import com.talvelor.screen.ads.AdManager;
import com.talvelor.screen.ads.NativeAdListener;
import com.talvelor.screen.ads.NativeAdViewBase;

/**
 * The lock screen: the blurred wallpaper with the ready ad that AdManager picks, or the first one
 * to load when none is ready. Closing it clears lock_showing.
 */
public class LockScreenActivity extends Activity implements NativeAdListener
{
    private ImageView wallpaper;
    private ViewGroup adContainer;
    private NativeAdViewBase shownAd;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // FLAG_SHOW_WHEN_LOCKED lets this window appear above the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.lock_screen);

        wallpaper = (ImageView) findViewById(R.id.lock_screen_wallpaper);
        wallpaper.setImageBitmap(LockScreenHelper.getInstance(this).getBlurredWallpaper());
        adContainer = (ViewGroup) findViewById(R.id.lock_screen_ad);
        findViewById(R.id.lock_screen_close).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        findViewById(R.id.lock_screen_off).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Unlike the close button, the off button also clears the saved show-lock-screen
                // preference before finishing.
                PreferenceHelper.setShowLockScreen(LockScreenActivity.this, false);
                finish();
            }
        });

        // The listener is registered before the ready check, so a load that finishes afterwards
        // still reaches onAdLoaded.
        AdManager.setAdListener(this);
        NativeAdViewBase ready = AdManager.getReadyAdView();
        if (ready != null)
            showAd(ready);
        else
            AdManager.loadAd(this);
    }

    private void showAd(NativeAdViewBase ad)
    {
        adContainer.addView(ad.createAdView(this, adContainer));
        shownAd = ad;
    }

    @Override
    public void onAdLoaded(NativeAdViewBase adView)
    {
        // Only the first ad to arrive is added. Later loads are ignored while one is shown.
        if (shownAd == null)
            showAd(adView);
    }

    @Override
    public void onAdFailed()
    {
    }

    @Override
    protected void onDestroy()
    {
        // Clearing the listener first stops AdManager from reporting loads to this finishing
        // activity.
        AdManager.setAdListener(null);
        adContainer.removeAllViews();
        if (shownAd != null)
            shownAd.release();
        // The image view drops the bitmap before the helper recycles it, so the view never draws a
        // recycled bitmap.
        wallpaper.setImageDrawable(null);
        LockScreenHelper helper = LockScreenHelper.getInstance(this);
        helper.recycleBlurredWallpaper();
        helper.setLockShowing(false);
        super.onDestroy();
    }
}
