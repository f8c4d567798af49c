/*
 * Defines plain and error logging calls, each taking a domain string.
 */
package com.torsano.logging;

public interface Logger {

    void log(String message, String domain);

    void logError(String message, Throwable error, String domain);
}
