/*
 * Passes only false values downstream and drops true values.
 */
package com.torsano.pager

import kotlinx.coroutines.flow.FlowCollector

internal class SkipIfTrueCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // takeUnless yields null for true, so the emit below is skipped.
        value
            .takeUnless { it }
            ?.also {
                collector.emit(it)
            }
    }
}
