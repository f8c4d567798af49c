/*
 * Suspend callback with no effect, for places that require a no-argument action.
 */
package com.torsano.pager

internal class EmptySuspendLambda : suspend () -> Unit {
    override suspend fun invoke() {
        // Intentionally does nothing.
    }
}
