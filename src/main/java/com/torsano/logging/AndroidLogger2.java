/*
 * Declares a final AndroidLogger subclass that adds and overrides nothing.
 */
package com.torsano.logging;

public final class AndroidLogger2 extends AndroidLogger {
}
