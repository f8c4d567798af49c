/*
 * Filters each call by a static level before passing it to android.util.Log: a call goes through
 * only when its priority is at or above the level. For example, setLevel(Log.ERROR) leaves only
 * the e methods active.
 */
package com.ralnoro.mkt.mobile.sdk.util;

import android.util.Log;

import java.util.Locale;

/**
 * The SDK's logger: android.util.Log behind a level that the app sets (e.g. Log.ERROR).
 */
public class SLog {

    /** Messages below this level are dropped. */
    private static int level = Log.DEBUG;

    public static void setLevel(int level) {
        SLog.level = level;
    }

    /**
     * Formatting happens only after the level check passes, so dropped debug calls cost nothing.
     */
    public static void d(String tag, String format, Object... args) {
        if (level <= Log.DEBUG) Log.d(tag, format(format, args));
    }

    public static void i(String tag, String message) {
        if (level <= Log.INFO) Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        if (level <= Log.WARN) Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        if (level <= Log.ERROR) Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        if (level <= Log.ERROR) Log.e(tag, message, throwable);
    }

    public static void e(Throwable throwable, String tag, String message) {
        e(tag, message, throwable);
    }

    /**
     * With no arguments the text is logged as given, so a bare '%' cannot make String.format
     * throw. Locale.US keeps numbers the same on every device.
     */
    private static String format(String format, Object... args) {
        return args.length == 0 ? format : String.format(Locale.US, format, args);
    }
}
