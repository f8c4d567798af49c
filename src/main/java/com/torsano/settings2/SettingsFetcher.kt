/*
 * Keeps the latest settings from the API. The field stays null until a fetch completes, and a
 * throwing call leaves the previous value untouched.
 */
package com.torsano.settings2

import com.torsano.api.StoryApi
import com.torsano.domain.settings.entities.Settings
import com.torsano.placeholder.getOrDefault
import com.torsano.remote.dtos.SettingsDto

internal class SettingsFetcher(private val authorizedApiService: StoryApi) {

    var settings: Settings? = null

    suspend fun fetchSettings() {
        val result = authorizedApiService.getDefaultSettings()
        settings = result.getOrDefault(SettingsDto.DEFAULT).toSettings()
    }
}
