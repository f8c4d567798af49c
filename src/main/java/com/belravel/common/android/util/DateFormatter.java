package com.belravel.common.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date texts in the device's zone. */
public final class DateFormatter {
    private DateFormatter() {
    }

    /** A timestamp in epoch milliseconds, in the pattern. */
    public static String formatUnixTimestamp(long timestamp, String pattern) {
        return formatDate(new Date(timestamp), new SimpleDateFormat(pattern, Locale.getDefault()));
    }

    public static String formatDate(Date date, SimpleDateFormat format) {
        return format.format(date);
    }
}
