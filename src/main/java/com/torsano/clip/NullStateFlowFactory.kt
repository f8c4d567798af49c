/*
 * Each call builds a new state flow for a resource of clip lists, starting at null until a value
 * is set.
 */
package com.torsano.clip

import com.torsano.clip2.Clip
import kotlinx.coroutines.flow.MutableStateFlow

internal object NullStateFlowFactory : () -> MutableStateFlow<Resource<List<Clip>>?> {
    override fun invoke(): MutableStateFlow<Resource<List<Clip>>?> {
        return MutableStateFlow(null)
    }
}
