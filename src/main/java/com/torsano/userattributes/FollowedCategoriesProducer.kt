/*
 * Feeds the followed categories into a coroutine producer channel. It emits the current set at
 * once, then emits again each time the followed-categories preference changes, and unregisters its
 * listener when the channel closes. Each value is read through SharedPreferencesUserAttributes, so
 * the emitted set is empty while personalization is disabled.
 */
package com.torsano.userattributes

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class FollowedCategoriesProducer(private val storage: UserAttributesStorage) {
    private companion object {

        fun onPreferenceChanged(
            scope: ProducerScope<Set<String?>>,
            storage: UserAttributesStorage,
            prefs: SharedPreferences,
            key: String?
        ) {
            // Changes to other keys, and a null key, emit nothing. trySend drops the value if the
            // channel cannot accept it.
            if ("userFollowedCategories" == key) {
                scope.trySend(SharedPreferencesUserAttributes(storage).followedCategories)
            }
        }
    }

    suspend fun produce(scope: ProducerScope<Set<String?>>) {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
            onPreferenceChanged(
                scope = scope,
                storage = storage,
                prefs = prefs,
                key = key
            )
        }

        storage.prefs.registerOnSharedPreferenceChangeListener(listener)

        // Emits the stored value immediately, so collectors do not wait for the first change.
        onPreferenceChanged(
            scope = scope,
            storage = storage,
            prefs = storage.prefs,
            key = "userFollowedCategories"
        )

        // Suspends until the channel is closed or cancelled, then runs the unregister action. This
        // also keeps the listener referenced while collection lasts.
        scope.awaitClose(
            UnregisterListenerAction(
                storage = storage,
                listener = listener
            )
        )
    }
}
