/*
 * Declares an empty interface that has no methods.
 */
package com.torsano.support;

public interface CacheMarker {
}
