package com.talvelor.screen.ads;

import java.util.Comparator;

/**
 * Descending order
 *
 */
final class PriorityComparator implements Comparator {
    /**
     * Never returns 0, so equal priorities compare as -1 in neither order. A sort may treat this
     * as a contract break and throw IllegalArgumentException.
     */
    public int comparePriority(NativeAdViewBase adView1, NativeAdViewBase adView2) {
        // DESC
        return adView1.getInfo().getPriority() > adView2.getInfo().getPriority() ? -1 : 1;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return comparePriority((NativeAdViewBase) o1, (NativeAdViewBase) o2);
    }
}
