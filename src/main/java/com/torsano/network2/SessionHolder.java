/*
 * Empty final class with no state and no behaviour of its own.
 */
package com.torsano.network2;

public final class SessionHolder {
}
