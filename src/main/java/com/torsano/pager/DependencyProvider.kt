/*
 * Returns the StoryAdsRepositoryHolder by casting the view model's scope container to
 * StorytellerComponent and its statsStore value to the holder; either cast throws on mismatch.
 */
package com.torsano.pager

import com.torsano.di2.StorytellerComponent
import com.torsano.usecases.StoryAdsRepositoryHolder

class DependencyProvider(
    private val dependencyOwner: StoryViewModel
) : Function0<StoryAdsRepositoryHolder> {

    override fun invoke(): StoryAdsRepositoryHolder {
        return (dependencyOwner.scopeContainer as StorytellerComponent).statsStore.get() as StoryAdsRepositoryHolder
    }
}
