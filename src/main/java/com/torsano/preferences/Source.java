/*
 * Marker interface with no methods.
 */
package com.torsano.preferences;

public interface Source {

}
