/*
 * Empty final class with no fields or methods.
 */
package com.torsano.ads;

public final class UnusedToken {
}
