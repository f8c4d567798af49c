/*
 * Bundles the settings repository with three ad use cases into one holder.
 */
package com.torsano.di3

import com.torsano.settings.SettingsRepository

class AdsUseCases(val settingsRepository: SettingsRepository, val getNoAdsUseCase: EmptyState, val getClientAdsUseCase: GetClientAdsUseCase, val getStorytellerAdsUseCase: GetStorytellerAdsUseCase)
