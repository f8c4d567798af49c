/*
 * Asks the held PagerDebugOverlay to redraw whenever ViewPager2 reports a newly selected page, and
 * ignores the page index it is given.
 */
package com.torsano.debugconsole;

import androidx.viewpager2.widget.ViewPager2;

public final class ProgressPageListener extends ViewPager2.OnPageChangeCallback {

    public final PagerDebugOverlay drawable;

    public ProgressPageListener(PagerDebugOverlay pagerDebugOverlay) {
        this.drawable = pagerDebugOverlay;
    }

    @Override
    public final void onPageSelected(int i) {
        this.drawable.invalidateSelf();
    }
}
