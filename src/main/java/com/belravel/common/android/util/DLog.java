package com.belravel.common.android.util;

import android.util.Log;

/** The app's debug log: verbose and error lines under the app's tag, or a caller's. */
public final class DLog {
    private static final String TAG = "Yinz";

    private DLog() {
    }

    public static void v(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void v(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
