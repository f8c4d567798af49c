package com.belravel.common.android.ui;

import android.content.res.Resources;

/** Screen-size helpers. */
public final class UiUtils {
    private UiUtils() {
    }

    /** The pixels of dp density-independent pixels on this screen. */
    public static int dpToPixels(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
