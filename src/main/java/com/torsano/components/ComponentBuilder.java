package com.torsano.components;

/**
 * Declares no members, so implementing it adds no methods to a class.
 */
public interface ComponentBuilder {
}
