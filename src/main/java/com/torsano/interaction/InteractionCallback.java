/*
 * Declares an empty callback interface with no methods of its own.
 */
package com.torsano.interaction;

public interface InteractionCallback {
}
