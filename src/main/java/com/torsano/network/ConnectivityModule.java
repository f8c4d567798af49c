/*
 * Declares an empty final class with no fields or methods.
 */
package com.torsano.network;

public final class ConnectivityModule {
}
