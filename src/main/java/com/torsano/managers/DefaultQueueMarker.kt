package com.torsano.managers

import com.torsano.support.QueueMarker
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A link a page asks to open; an internal one opens in the in-app web screen.
 */
data class LinkEvent(val url: String, val isInternal: Boolean)

/**
 * The pager's queue of links to open, beside its other interaction events. Emitters never suspend: once
 * 64 are pending, the oldest is dropped.
 */
class DefaultQueueMarker : QueueMarker {
    override val events = MutableSharedFlow<Any>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val links = MutableSharedFlow<LinkEvent>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)
}
