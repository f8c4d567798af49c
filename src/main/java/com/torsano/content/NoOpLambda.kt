/*
 * Shared singleton callback whose invoke does nothing at all.
 */
package com.torsano.content

internal object NoOpLambda : () -> Unit {
    override fun invoke() {
    }
}
