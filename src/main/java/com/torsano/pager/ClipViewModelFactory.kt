/*
 * Creates a ClipViewModel from the constructor values plus five dependencies pulled from the
 * component's providers.
 */
package com.torsano.pager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.analytics3.ClipViewTracker
import com.torsano.clip2.Clip
import com.torsano.clips.CategoryFilter
import com.torsano.clips.EmptyPayload
import com.torsano.player.PlayerController
import com.torsano.components.ScopeContainer
import com.torsano.support.ImagePreloader
import com.torsano.support.LinkNavigator

internal class ClipViewModelFactory(
    private val component: FeatureComponent,
    private val args: Clip,
    private val muted: Boolean,
    private val owner: ClipPagerViewModel,
    private val stateHolder: ClipShareViewModel,
    private val preferences: ClipViewTracker,
    private val repository: ScopeContainer
) : ViewModelProvider.Factory {
    /**
     * modelClass is not consulted: the result is always a ClipViewModel cast to T, so this factory
     * serves only that type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The component must be a FeatureBinding, or the cast throws; each provider's get() result
        // is cast to the type the ClipViewModel constructor expects at that position.
        val providers = (component as FeatureBinding).providers
        return ClipViewModel(
            args,
            muted,
            preferences,
            owner,
            stateHolder,
            repository,
            providers.commandQueueProvider.get() as ImagePreloader,
            (providers.cacheProvider.get() as LinkNavigator),
            providers.trackerProvider.get() as PlayerController,
            (providers.statsProvider.get() as EmptyPayload),
            (providers.registryProvider.get() as CategoryFilter)
        ) as T
    }
}
