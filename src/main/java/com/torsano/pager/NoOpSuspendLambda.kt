/*
 * A suspend function object that does nothing when it is invoked.
 */
package com.torsano.pager

internal class NoOpSuspendLambda : suspend () -> Unit {
    override suspend fun invoke() {
    }
}
