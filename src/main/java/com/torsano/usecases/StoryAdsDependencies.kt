/*
 * Bundles settings with the ad use cases used when placing ads between stories.
 */
package com.torsano.usecases

import com.torsano.settings.SettingsRepository

/**
 * Three fields share one holder type, so mixing them up still compiles.
 */
class StoryAdsDependencies(
        val settingsRepository: SettingsRepository,
        val getNoAdUseCase: StoryAdsRepositoryHolder,
        val getAdsBetweenStoriesUseCase: StoryAdsRepositoryHolder,
        val shouldRequestAdForStoryUseCase: ShouldRequestAdForStoryUseCase,
        val getStorytellerAdsBetweenStoriesUseCase: StoryAdsRepositoryHolder
)
