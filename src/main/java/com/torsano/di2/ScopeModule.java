/*
 * An empty final class with no fields or methods.
 */
package com.torsano.di2;

public final class ScopeModule {}
