/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package com.torsano.callback;

public interface Callback2 {}
