package com.torsano.inmemory

import com.torsano.contracts.Contract
import com.torsano.domain.settings.entities.Settings
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the settings last fetched; until the first fetch ends it holds the default settings.
 */
class InMemorySettingsDataSource : Contract {
    val settingsFlow: MutableStateFlow<Settings> = MutableStateFlow(Settings.defaultSettings)
}
