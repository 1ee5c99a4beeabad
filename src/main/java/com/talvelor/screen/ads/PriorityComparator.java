/*
 * Sorts ad views by their AdInfo priority, highest first, for AdManager.getReadyAdView.
 */
package com.talvelor.screen.ads;

import java.util.Comparator;

/**
 * Descending order
 *
 */
final class PriorityComparator implements Comparator {
    /**
     * Higher priorities first; equal priorities compare as 0.
     */
    public int comparePriority(NativeAdViewBase adView1, NativeAdViewBase adView2) {
        // DESC
        return Integer.compare(adView2.getInfo().getPriority(), adView1.getInfo().getPriority());
    }

    /**
     * Both arguments are cast, so objects that are not NativeAdViewBase throw ClassCastException;
     * priorities 3 and 7 give a positive result, which puts 7 first.
     */
    @Override
    public int compare(Object o1, Object o2) {
        return comparePriority((NativeAdViewBase) o1, (NativeAdViewBase) o2);
    }
}
