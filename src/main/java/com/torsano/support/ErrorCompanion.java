/*
 * Empty final class; ErrorEventBus holds one instance as its Companion.
 */
package com.torsano.support;

public final class ErrorCompanion {
}
