/*
 * Wraps any no-argument function as one returning Unit, calling it and discarding its result.
 */
package com.torsano.pager

class UnitFunctionAdapter(
    private val action: () -> Any?
) : Function0<Unit> {

    override fun invoke() {
        action()
    }
}
