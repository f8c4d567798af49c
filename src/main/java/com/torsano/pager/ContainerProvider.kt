/*
 * Supplies the scope container for the pager activity: the global component in single playback
 * mode, otherwise the container the datasource manager resolves from the clips state and container
 * id.
 */
package com.torsano.pager

import com.torsano.components.ScopeContainer
import com.torsano.di2.ComponentHolder
import com.torsano.domain.entities.PlaybackMode

class ContainerProvider(private val holder: BasePagerActivity) : () -> ScopeContainer {
    override fun invoke(): ScopeContainer {
        // Single playback uses the global scope container
        if (holder.playbackMode.value == PlaybackMode.SINGLE) {
            return ComponentHolder.component
        }

        return holder.datasourceManager.containerOf(holder.clipsStateLazy.value, holder.containerId)
    }
}
