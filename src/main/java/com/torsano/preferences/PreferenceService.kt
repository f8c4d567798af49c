/*
 * Persists SDK configuration and user state in two private SharedPreferences files. One file holds
 * the API key, environment, settings, default user and subtitle flag; the other holds the user,
 * the onboarding flag and the status store. Objects are stored as JSON strings through the
 * injected Json instance and decoded on read, and unreadable data falls back to null or
 * UserStatusStore.EMPTY. Both files open lazily on first access. clearUserPrefs wipes only the
 * user file, so configuration survives it.
 */
package com.torsano.preferences

import android.content.Context
import androidx.core.content.edit
import com.torsano.domain.entities.Environment
import com.torsano.domain.entities.UserInput
import com.torsano.domain.entities.UserStatusStore
import com.torsano.domain.settings.entities.Settings
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class PreferenceService constructor(
    context: Context,
    internal val json: Json
) : Store, Source, Repository {
    /**
     * Opened on first use; sharedPreferences below returns this same instance.
     */
    internal val sharedPrefs by lazy {
        context.getSharedPreferences(
            PREFS_NAME,
            Context.MODE_PRIVATE
        )
    }
    internal val sharedPreferences get() = sharedPrefs
    private val userPrefs by lazy {
        context.getSharedPreferences(
            USER_PREFS_NAME,
            Context.MODE_PRIVATE
        )
    }

    fun setApiKey(apiKey: String) {
        sharedPrefs.edit {
            putString(PREFS_KEY_API_KEY, apiKey)
        }
    }

    fun setUser(user: UserInput?) {
        userPrefs.edit {
            // Encodes with the nullable type, so a null user is stored as the JSON text null,
            // which getUserInput decodes back to null.
            putString(PREFS_KEY_USER, json.encodeToString<UserInput?>(user))
        }
    }

    fun setEnvironment(environment: Environment) {
        sharedPrefs.edit {
            putString(PREFS_KEY_ENVIRONMENT, environment.serializedValue).apply()
        }
    }

    fun setOnboardingComplete(isComplete: Boolean) {
        userPrefs.edit {
            putBoolean(PREFS_KEY_ONBOARDING, isComplete).apply()
        }
    }

    fun setClipSubtitleEnabled(isEnabled: Boolean) {
        sharedPrefs.edit {
            putBoolean(CLIP_SUBTITLE_ENABLED, isEnabled)
        }
    }

    fun setDefaultUser(defaultUser: UserInput?) {
        sharedPrefs.edit {
            putString(PREFS_KEY_DEFAULT_USER, json.encodeToString<UserInput?>(defaultUser))
        }
    }

    fun setSettings(settings: Settings?) {
        sharedPrefs.edit {
            putString(PREFS_KEY_SETTINGS, json.encodeToString(settings))
        }
    }

    fun getUserInput(): UserInput? {
        // A missing or blank entry returns null before decoding is tried, and stored text that
        // fails to decode also returns null instead of throwing.
        return userPrefs.getString(PREFS_KEY_USER, "")?.takeIf { it.isNotBlank() }?.let {
            try {
                json.decodeFromString<UserInput?>(it)
            } catch (ex: Exception) {
                null
            }
        }
    }

    fun setSettingsFailure(hadFailure: Boolean) {
        sharedPrefs.edit {
            putBoolean(PREFS_KEY_SETTINGS_FAILURE, hadFailure)?.apply()
        }
    }

    fun setUserStatusStore(store: UserStatusStore) {
        userPrefs.edit {
            putString(PREFS_STATUS_STORE, json.encodeToString(store))
        }
    }

    fun getUserStatusStore(): UserStatusStore {
        // Three cases end in UserStatusStore.EMPTY: no stored entry, a blank entry, or JSON that
        // no longer decodes into UserStatusStore.
        return userPrefs.getString(PREFS_STATUS_STORE, null)?.takeIf { it.isNotBlank() }
            ?.let {
                try {
                    json.decodeFromString<UserStatusStore>(it)
                } catch (ex: Exception) {
                    UserStatusStore.EMPTY
                }
            } ?: UserStatusStore.EMPTY
    }

    fun clearUserPrefs() {
        // Removes every key in the user file, including the onboarding flag and status store, and
        // leaves the configuration file untouched.
        userPrefs.edit {
            clear()
        }
    }

    private companion object {
        /**
         * Key names carry their file's name as a prefix, except CLIP_SUBTITLE_ENABLED;
         * PREFS_KEY_DEFAULT_USER and PREFS_KEY_SETTINGS use the configuration prefix and are
         * written to that file.
         */
        private const val PREFS_NAME = "StorytellerPrefs"
        const val PREFS_KEY_API_KEY = "${PREFS_NAME}.PREFS_KEY_API_KEY"
        const val PREFS_KEY_SETTINGS_FAILURE = "${PREFS_NAME}.PREFS_KEY_SETTINGS_FAILURE"
        const val PREFS_KEY_ENVIRONMENT = "${PREFS_NAME}.PREFS_KEY_ENVIRONMENT"
        private const val USER_PREFS_NAME = "StorytellerUserPref"
        const val PREFS_KEY_USER = "${USER_PREFS_NAME}.PREFS_KEY_USER"
        const val PREFS_KEY_ONBOARDING = "${USER_PREFS_NAME}.PREFS_KEY_ONBOARDING"
        const val PREFS_KEY_DEFAULT_USER = "${PREFS_NAME}.PREFS_KEY_DEFAULT_USER"
        const val PREFS_KEY_SETTINGS = "${PREFS_NAME}.PREFS_KEY_SETTINGS"
        const val PREFS_STATUS_STORE = "${USER_PREFS_NAME}.PREFS_STATUS_STORE"
        const val CLIP_SUBTITLE_ENABLED = "CLIP_SUBTITLE_ENABLED"
    }
}
