/*
 * Declares an empty final class with no fields or methods.
 */
package com.torsano.analytics2;

public final class AnalyticsTracker {
}
