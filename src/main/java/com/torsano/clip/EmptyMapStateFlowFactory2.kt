/*
 * Each call builds a separate state flow of clip lists keyed by string, starting with no entries.
 */
package com.torsano.clip

import com.torsano.clip2.Clip
import kotlinx.coroutines.flow.MutableStateFlow

internal object EmptyMapStateFlowFactory2 : () -> MutableStateFlow<Map<String, List<Clip>>> {
    override fun invoke(): MutableStateFlow<Map<String, List<Clip>>> {
        return MutableStateFlow(mapOf())
    }

}
