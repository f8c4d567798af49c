/*
 * Singleton callback that does nothing when invoked.
 */
package com.torsano.pager

@Suppress("ConvertLambdaToReference", "ConvertArgumentToSet")
internal object EmptyUnitLambda : () -> Unit {
    override fun invoke() {}
}
