package com.talvelor.screen;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's wallpaper for tests ({@code @Config(shadows = DeviceWallpaper.class)}): Robolectric
 * 4.18.1's own WallpaperManager shadow needs SDK 36 classes and fails on SDK 35.
 */
@Implements(WallpaperManager.class)
public class DeviceWallpaper {
    /**
     * Static, so a bitmap set by one test stays for later tests unless reset.
     */
    public static Bitmap bitmap;

    @Implementation
    protected Drawable getDrawable() {
        return new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap);
    }
}
