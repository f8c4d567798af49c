/*
 * Marker interface with no methods, implemented by MemoryCache2 and produced by
 * MemoryCacheFactory.
 */
package com.torsano.content;

public interface Cache2 {

}
