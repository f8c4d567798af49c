/*
 * Combines two flags with logical AND, true only when both are true.
 */
package com.torsano.search2

internal object BooleanAndCombiner {
    fun combine(previous: Boolean, current: Boolean): Boolean =
        previous && current
}
