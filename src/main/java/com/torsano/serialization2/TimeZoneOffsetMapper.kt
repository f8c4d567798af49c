/*
 * Rewrites a matched four-digit offset such as +0530 to +05:30 by joining the two captured groups
 * with a colon. A missing group throws ParseException.
 */
package com.torsano.serialization2

import java.text.ParseException
import kotlin.text.MatchResult

internal object TimeZoneOffsetMapper : (MatchResult) -> CharSequence {
    override fun invoke(match: MatchResult): CharSequence {
        val (hour, min) = match.groups.let {
            Pair(it[1]?.value, it[2]?.value)
        }
        return if (hour == null || min == null) throw ParseException("Invalid time zone format", 0)
        else "$hour:$min"
    }
}
