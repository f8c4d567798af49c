/*
 * Each call returns a new state flow holding an empty category-state map, so callers never share
 * one.
 */
package com.torsano.clip

import kotlinx.coroutines.flow.MutableStateFlow

internal object EmptyMapStateFlowFactory : () -> MutableStateFlow<Map<String, CurrentCategoryState>> {
    override fun invoke(): MutableStateFlow<Map<String, CurrentCategoryState>> {
        return MutableStateFlow(mapOf())
    }

}
