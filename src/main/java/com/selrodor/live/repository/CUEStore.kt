/*
 * Process-wide holder of the application context and the stored API key, backed by the
 * "cue_config" preferences. init must run before any other member, because both lateinit fields
 * are assigned there.
 */
package com.selrodor.live.repository

import android.content.Context
import android.content.SharedPreferences
import com.selrodor.live.R

internal object CUEStore {

    lateinit var context: Context
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        this.context = context.applicationContext
        prefs = this.context.getSharedPreferences(PREF_CONFIG_FILENAME, Context.MODE_PRIVATE)
    }

    fun setApiKey(lastApiKey: String?) {
        if (lastApiKey == null) prefs.edit().remove(PREF_API_KEY).apply()
        else prefs.edit().putString(PREF_API_KEY, lastApiKey).apply()
    }

    fun getApiKey(): String {
        val defaultApiKey = context.getString(R.string.cue_client_api_key)
        // A stored key wins; otherwise the resource default is used, and setApiKey(null) removes
        // the key so the default applies again.
        return prefs.getString(PREF_API_KEY, defaultApiKey) ?: defaultApiKey
    }

    private const val PREF_CONFIG_FILENAME = "cue_config"

    private const val PREF_API_KEY = "cue:apiKey"
}
