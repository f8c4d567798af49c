/*
 * Each invocation builds a new SharedPreferencesUserAttributes over Storyteller's
 * userAttributesSharedPrefs.
 */
package com.torsano.text

import com.torsano.Storyteller
import com.torsano.userattributes.SharedPreferencesUserAttributes

internal object UserAttributesFactory : () -> SharedPreferencesUserAttributes {
    override fun invoke() = SharedPreferencesUserAttributes(Storyteller.userAttributesSharedPrefs)
}
