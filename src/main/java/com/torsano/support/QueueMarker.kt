package com.torsano.support

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The interaction events of a scope; EventBus implements it.
 */
interface QueueMarker {
    val events: MutableSharedFlow<Any>
}
