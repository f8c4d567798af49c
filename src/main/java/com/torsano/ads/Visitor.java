/*
 * Empty final class; VisitorFactory creates a new one per call.
 */
package com.torsano.ads;

public final class Visitor {
}
