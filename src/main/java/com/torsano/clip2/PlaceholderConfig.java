/*
 * Declares an empty final class with no fields or methods.
 */
package com.torsano.clip2;

public final class PlaceholderConfig {
}
