package com.torsano.userattributes

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Simple wrapper on top of the SharedPreferences that hold the user attributes.
 */
class UserAttributesStorage(context: Context) {
    val prefs: SharedPreferences =
        context.getSharedPreferences("StorytellerUserAttributesPrefs", Context.MODE_PRIVATE)

    fun clearAll() {
        // commit = false means apply(). Memory is cleared at once, and the file is written in the
        // background.
        prefs.edit(commit = false) {
            clear()
        }
    }

    companion object
}
