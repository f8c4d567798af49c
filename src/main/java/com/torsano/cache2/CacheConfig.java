/*
 * Declares a final class with no fields, methods or constructors of its own.
 */
package com.torsano.cache2;

public final class CacheConfig {
}
