/*
 * Empty final class that declares no fields and no methods.
 */
package com.torsano.share;

public final class ServiceHolder {
}
