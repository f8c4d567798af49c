package com.torsano.analytics3;

/**
 * Declares no members, so implementing it adds no methods to a class.
 */
public interface ClipReporterProvider {
}
