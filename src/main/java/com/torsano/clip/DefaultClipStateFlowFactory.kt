/*
 * Each call creates a separate mutable clip state that starts at the empty clip.
 */
package com.torsano.clip

import com.torsano.clip2.Clip
import kotlinx.coroutines.flow.MutableStateFlow

internal object DefaultClipStateFlowFactory : () -> MutableStateFlow<Clip> {
    override fun invoke(): MutableStateFlow<Clip> {
        return MutableStateFlow(Clip.EMPTY_CLIP)
    }

}
