/*
 * Declares an empty final class with no fields or methods.
 */
package com.torsano.logging;

public final class LoggerConfig {
}
