package com.talvelor.screen.view;

import android.content.res.Resources;

/**
 * Screen units; fromPixels turns a pixel size into this unit.
 */
public enum PixValue
{
    dip;

    public int fromPixels(float pixels)
    {
        // Divides by the system display density: 300 px at density 2.0 is 150 dip.
        return Math.round(pixels / Resources.getSystem().getDisplayMetrics().density);
    }
}
