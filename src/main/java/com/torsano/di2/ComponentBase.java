/*
 * Declares an empty interface with no methods; SdkComponent implements it.
 */
package com.torsano.di2;

public interface ComponentBase {
}
