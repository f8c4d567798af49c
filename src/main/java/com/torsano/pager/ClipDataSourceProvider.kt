/*
 * Supplies the clip store on demand by taking the view model's held component and asking its store
 * provider for an instance on each call.
 */
package com.torsano.pager

import com.torsano.components.ScopeContainer
import com.torsano.di2.StorytellerComponent
import com.torsano.clips.ClipStoreHolder

/**
 * Resolves the clip store from the view model's component.
 */
internal class ClipDataSourceProvider(private val viewModelOwner: ClipDetailViewModel) :
    () -> ClipStoreHolder {
    override fun invoke(): ClipStoreHolder {
        // Both casts throw ClassCastException if the component is not the expected type.
        val scope = viewModelOwner.clipLazy.value as ScopeContainer
        return (scope as StorytellerComponent).clipStoreProvider.get() as ClipStoreHolder
    }
}
