/*
 * An interface with no methods, so implementing it only adds a type.
 */
package com.torsano.pager;

public interface EmptyMarker {}
