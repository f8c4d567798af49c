/*
 * Declares an empty marker interface with no methods of its own.
 */
package com.torsano.debugconsole;

public interface IndicatorListener {
}
