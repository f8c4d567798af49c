/*
 * Carries UI events as a hot shared flow with 64 extra buffer slots. When the buffer is full, the
 * oldest pending event is dropped, so emit never suspends.
 */
package com.torsano.support

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class EventChannel(
    val coroutineScope: CoroutineScope,
) : UiMarker {
    override val eventFlow =
        MutableSharedFlow<Any>(
            extraBufferCapacity = 64,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )

    companion object
}
