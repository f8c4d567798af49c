package com.torsano.pager;

import android.content.Context;

/**
 * Utility functions for handling device orientation.
 */
public abstract class OrientationUtils {

    /**
     * Returns {@code true} if the provided {@link Context} is in landscape orientation, {@code false} otherwise.
     *
     * @param context The Android context to check the orientation of.
     * @return {@code true} if the context is in landscape orientation, {@code false} otherwise.
     */
    public static final boolean isLandscape(Context context) {
        // 2 is Configuration.ORIENTATION_LANDSCAPE; portrait (1), undefined (0) and square (3) all
        // yield false.
        return context.getResources().getConfiguration().orientation == 2;
    }
}
