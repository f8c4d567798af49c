/*
 * Supplies Dagger with UserAttributes by wrapping the injected UserAttributesStorage in
 * SharedPreferencesUserAttributes. Each get() builds a new wrapper around whatever storage the
 * provider returns.
 */
package com.torsano.di2

import com.torsano.domain.usecases.attributes.UserAttributes
import com.torsano.userattributes.SharedPreferencesUserAttributes
import com.torsano.userattributes.UserAttributesStorage

import dagger.internal.Factory
import dagger.internal.Preconditions

import javax.inject.Provider

class UserAttributesFactory(
    private val module: ScopeModule,
    private val sharedPrefsProvider: Provider<UserAttributesStorage>
) : Factory<UserAttributes> {

    override fun get(): UserAttributes {
        val sharedPrefs = sharedPrefsProvider.get()

        return Preconditions.checkNotNullFromProvides(SharedPreferencesUserAttributes(sharedPrefs))
    }
}
