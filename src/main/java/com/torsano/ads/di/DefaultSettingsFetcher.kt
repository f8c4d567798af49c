/*
 * Fetches the default settings through SettingsApi and converts them to Settings, passing
 * SettingsDto.DEFAULT to getOrDefault as the fallback value for the response.
 */
package com.torsano.ads.di

import com.torsano.contracts.Listener
import com.torsano.domain.settings.entities.Settings
import com.torsano.placeholder.getOrDefault
import com.torsano.remote.dtos.SettingsDto

internal class DefaultSettingsFetcher(
    private val settingsAuthorizedApiService: SettingsApi
) : Listener {
    suspend fun fetchSettings(): Settings {
        val defaultsDto = settingsAuthorizedApiService.fetchDefaultSettings().getOrDefault(SettingsDto.DEFAULT)
        return defaultsDto.toSettings()
    }
}
