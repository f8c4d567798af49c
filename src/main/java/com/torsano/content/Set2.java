/*
 * Marker interface with no methods, implemented by SetImpl and produced by SetFactory.
 */
package com.torsano.content;

public interface Set2 {

}
