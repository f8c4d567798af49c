/*
 * Pairs a session's total duration with its page count; EMPTY holds zeros and stays
 * module-internal.
 */
package com.torsano.domain.entities

data class InteractionSession(val totalDuration: Float, val pageCount: Int) {
    override fun toString() = 
        "InteractionSession(totalDuration=$totalDuration, pageCount=$pageCount)"

    companion object {
        @JvmField
        internal val EMPTY = InteractionSession(0f, 0) }
}
