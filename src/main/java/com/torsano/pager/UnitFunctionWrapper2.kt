/*
 * Wraps a plain lambda as a Function0 that runs the lambda on each invoke.
 */
package com.torsano.pager

internal class UnitFunctionWrapper2(
    private val block: () -> Unit,
) : Function0<Unit> {

    override fun invoke() {
        block()
    }
}
