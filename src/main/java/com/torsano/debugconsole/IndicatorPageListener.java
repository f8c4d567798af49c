/*
 * Asks the held PagerDebugDrawable to redraw whenever ViewPager2 reports a newly selected page,
 * and ignores the page index it is given.
 */
package com.torsano.debugconsole;

import androidx.viewpager2.widget.ViewPager2;

public final class IndicatorPageListener extends ViewPager2.OnPageChangeCallback {

    public final PagerDebugDrawable drawable;

    public IndicatorPageListener(PagerDebugDrawable pagerDebugDrawable) {
        this.drawable = pagerDebugDrawable;
    }

    @Override
    public final void onPageSelected(int i) {
        this.drawable.invalidateSelf();
    }
}
