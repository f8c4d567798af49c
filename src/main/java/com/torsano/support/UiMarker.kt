package com.torsano.support

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The pager activity's events; EventChannel implements it.
 */
interface UiMarker {
    val eventFlow: MutableSharedFlow<Any>
}
