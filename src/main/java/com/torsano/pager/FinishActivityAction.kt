/*
 * Suspending event handler that finishes the pager activity each time a Unit event arrives.
 */
package com.torsano.pager

class FinishActivityAction(private val activity: BasePagerActivity) : suspend (Unit) -> Unit {
    override suspend fun invoke(event: Unit) {
        activity.finish()
    }
}
