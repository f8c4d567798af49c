package com.torsano.support;

import kotlinx.coroutines.flow.MutableSharedFlow;

/**
 * The interaction events of a scope; EventBus implements it.
 */
public interface QueueMarker {
    MutableSharedFlow<Object> getEvents();
}
