/*
 * Bundles the settings repository with the ad use cases used when placing ads between pages.
 */
package com.torsano.usecases

import com.torsano.settings.SettingsRepository

/**
 * Three fields share the StoryAdsRepositoryHolder type, so swapping them still compiles.
 */
class PageAdsDependencies(
        val settingsRepository: SettingsRepository,
        val getNoAdUseCase: StoryAdsRepositoryHolder,
        val getAdsBetweenPagesUseCase: StoryAdsRepositoryHolder,
        val shouldRequestAdForPageUseCase: ShouldRequestAdForPageUseCase,
        val getStorytellerAdsBetweenPagesUseCase: StoryAdsRepositoryHolder
)
