package com.selrodor.live.repository

import android.content.Context

/**
 * Remembers when each cooled-down tone (UPNs) last started its service.
 */
internal class CUETriggerRepository(context: Context) {

    /** One detection: mode 2 is a live tone; latency and timestamp are in ms. */
    data class CUETriggerSource(val mode: Int, val tone: String, val detectionLatency: Long, val timestamp: Long)

    private val prefs = context.applicationContext.getSharedPreferences(PREF_FILENAME, Context.MODE_PRIVATE)

    /** When the tone last started its service, or 0 when that is not recorded. */
    fun getCooldown(tone: String): Long = prefs.getLong(tone, 0L)

    fun saveCooldown(tone: String, timestamp: Long) {
        prefs.edit().putLong(tone, timestamp).apply()
    }

    fun clear() {
        prefs.edit().clear().apply()
    }

    private companion object {
        const val PREF_FILENAME = "cue_triggers"
    }
}
