/*
 * Supplies a null-filled array sized to the given flows, one slot per flow.
 */
package com.torsano.search2

import kotlinx.coroutines.flow.Flow

internal class FlowArrayFactory(private val flows: Array<out Flow<Any?>>) : () -> Array<Any?> {
    override operator fun invoke(): Array<Any?> {
        return arrayOfNulls(flows.size)
    }
}
