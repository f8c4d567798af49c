/*
 * Shared flow of untyped events, exposed as the mutable flow itself, so callers can also emit.
 */
package com.torsano.bootstrap

import kotlinx.coroutines.flow.MutableSharedFlow

class ScreenEventBus {
    // Properties -----------------------------------------------------------------------------------------------------
    private val mutableEvents = MutableSharedFlow<Any>()
    val events = mutableEvents
}
