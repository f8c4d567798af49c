/*
 * Empty final class; EventBus holds one instance as its Companion.
 */
package com.torsano.support;

public final class QueueCompanion {
}
