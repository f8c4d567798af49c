package com.torsano.support;

/**
 * Empty interface with no methods; ErrorEventBus implements it.
 */
public interface ErrorMarker {
}
