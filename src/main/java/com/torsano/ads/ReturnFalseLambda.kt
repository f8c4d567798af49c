/*
 * A shared singleton function value that always returns false.
 */
package com.torsano.ads

internal object ReturnFalseLambda: () -> Boolean {
    override fun invoke() = false
}
