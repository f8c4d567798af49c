package com.belravel.common.android.ui;

import android.content.res.Resources;

/** Display helpers. */
public final class UiUtils {
    private UiUtils() {
    }

    /** Density-independent pixels in this display's pixels. */
    public static int dpToPixels(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
