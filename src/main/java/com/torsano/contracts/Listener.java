/*
 * Marker interface with no methods.
 */
package com.torsano.contracts;

public interface Listener {

}
