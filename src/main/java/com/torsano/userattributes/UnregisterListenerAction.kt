/*
 * A function object handed to awaitClose. When invoked, it unregisters the given listener from the
 * storage's preferences.
 */
package com.torsano.userattributes

import android.content.SharedPreferences

internal class UnregisterListenerAction(
    private val storage: UserAttributesStorage,
    private val listener: SharedPreferences.OnSharedPreferenceChangeListener
) : () -> Unit {
    override fun invoke() {
        storage.prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
