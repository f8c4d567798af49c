/*
 * Marker interface with no methods, implemented by TrackerImpl.
 */
package com.torsano.content;

public interface Tracker {

}
