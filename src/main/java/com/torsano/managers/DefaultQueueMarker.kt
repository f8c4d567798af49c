package com.torsano.managers

import com.torsano.support.QueueMarker
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A queue of interaction events beside the scope's event bus. Emitters never suspend: once 64 are
 * pending, the oldest is dropped.
 */
class DefaultQueueMarker : QueueMarker {
    override val events = MutableSharedFlow<Any>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)
}
