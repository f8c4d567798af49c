/*
 * Lambda that creates a new MutableStateFlow holding default settings per call.
 */
package com.torsano.di

import com.torsano.domain.settings.entities.Settings
import kotlinx.coroutines.flow.MutableStateFlow

internal object SettingsStateFlowFactory {
    internal val instance = { MutableStateFlow(Settings.defaultSettings) }
}
