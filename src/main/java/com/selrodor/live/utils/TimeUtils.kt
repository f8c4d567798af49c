/*
 * Formats a count of seconds for display; minutes run past 59, so 3700 gives "61:40".
 */
package com.selrodor.live.utils

import java.util.Locale

object TimeUtils {
    /** "mm:ss", e.g. 75 gives "01:15". */
    @JvmStatic
    fun formatSecondsToTime(seconds: Long): String =
        String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
}
