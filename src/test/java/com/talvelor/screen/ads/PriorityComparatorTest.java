/*
 * Checks PriorityComparator on three AdMob ad views. The two at priority 2 must tie in both
 * orders, and the one at priority 1 must sort after priority 2.
 */
package com.talvelor.screen.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvelor.screen.data.AdInfo;

import org.junit.Test;

/** The lock screen's ad order: higher priorities first, equal ones compare as 0. */
public class PriorityComparatorTest {
    @Test
    public void equalPrioritiesCompareAsZeroBothWaysAndHigherComesFirst() {
        NativeAdViewBase a = new NativeAdViewAdmob(new AdInfo("AdMob_1", "a", 2, 1));
        NativeAdViewBase b = new NativeAdViewAdmob(new AdInfo("AdMob_2", "b", 2, 1));
        NativeAdViewBase low = new NativeAdViewAdmob(new AdInfo("AdMob_3", "c", 1, 1));
        PriorityComparator comparator = new PriorityComparator();
        // A tie must be 0 both ways; otherwise the comparator breaks the rule that compare(a, b)
        // and compare(b, a) have opposite signs.
        assertEquals(0, comparator.compare(a, b));
        assertEquals(0, comparator.compare(b, a));
        assertTrue(comparator.compare(a, low) < 0 && comparator.compare(low, a) > 0);
    }
}
