/*
 * Reports whether a measure spec's mode is View.MeasureSpec.EXACTLY, whose value is 1 << 30.
 */
package com.torsano.player;

import android.view.View;

public abstract class MeasureSpecUtils {
    public static final boolean isExactlyMeasured(int measureSpec) {
        return View.MeasureSpec.getMode(measureSpec) == 1073741824;
    }
}
