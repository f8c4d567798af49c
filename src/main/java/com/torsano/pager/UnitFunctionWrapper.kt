/*
 * Wraps a no-argument action so that calling the wrapper runs it.
 */
package com.torsano.pager

class UnitFunctionWrapper(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
