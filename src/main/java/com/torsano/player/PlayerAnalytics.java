/*
 * Declares an empty final class with no fields or methods.
 */
package com.torsano.player;

public final class PlayerAnalytics {
}
