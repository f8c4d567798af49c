/*
 * Serves settings from the fetcher's in-memory copy, falling back to JSON stored in shared
 * preferences. It also refreshes settings from the network and records the outcome as a failure
 * flag in preferences. Each preference access casts the Source to PreferenceService, so any other
 * Source implementation makes these calls throw.
 */
package com.torsano.settings2

import com.torsano.domain.entities.Error
import com.torsano.domain.settings.entities.Settings
import com.torsano.preferences.PreferenceService
import com.torsano.preferences.Source
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.decodeFromString

internal class LocalSettingsStore(
    private val settingsDtoRepo: SettingsFetcher,
    private val settingsPreferenceService: Source,
) : SettingsSource {

    fun getCachedSettings(): Settings? {
        val cached = settingsDtoRepo.settings
        if (cached != null) {
            (settingsPreferenceService as PreferenceService).setSettings(cached)
            return cached
        }
        // Nothing fetched yet: fall back to the settings stored in the preferences
        val preferences = settingsPreferenceService as PreferenceService
        val stringFormat = preferences.json
        val string = preferences.sharedPreferences.getString("StorytellerPrefs.PREFS_KEY_SETTINGS", "")
        return if (string != null) {
            try {
                // Blank means nothing was stored, and malformed JSON is caught below; both return
                // null.
                if (!string.isBlank()) stringFormat.decodeFromString<Settings?>(string) else null
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    public suspend fun refreshSettings(onSuccess: () -> Unit, onError: (Error) -> Unit) {
        var success = false
        try {
            settingsDtoRepo.fetchSettings()
            (settingsPreferenceService as PreferenceService).setSettingsFailure(false)
            success = true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            (settingsPreferenceService as PreferenceService).setSettingsFailure(true)
            onError((e as? Error) ?: Error.SettingsError(e))
        }
        // onSuccess runs outside the try, so an exception it throws is not turned into a settings
        // failure.
        if (success) onSuccess()
    }

}
