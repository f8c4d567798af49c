package com.torsano.usecases

import com.torsano.settings.SettingsRepository

/**
 * Bundles settings and the four page ad use cases into one constructor argument.
 */
class PageAdsDependencies(
        val settingsRepository: SettingsRepository,
        val getNoAdUseCase: GetNoAdUseCase,
        val getAdsBetweenPagesUseCase: GetAdsBetweenPagesUseCase,
        val shouldRequestAdForPageUseCase: ShouldRequestAdForPageUseCase,
        val getStorytellerAdsBetweenPagesUseCase: GetStorytellerAdsBetweenPagesUseCase
)
