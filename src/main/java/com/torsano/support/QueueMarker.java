package com.torsano.support;

/**
 * Empty interface with no methods; EventBus implements it.
 */
public interface QueueMarker {
}
