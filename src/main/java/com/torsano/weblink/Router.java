/*
 * Marker interface with no methods, implemented by RouterImpl.
 */
package com.torsano.weblink;

public interface Router {

}
