package com.torsano.datasource

import com.torsano.settings.SettingsAuthorizedApiService
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

internal class SettingsAuthorizedApiProvider(
    private val retrofitProvider: Provider<Retrofit>
) : Factory<SettingsAuthorizedApiService> {
    /**
     * Retrofit builds a proxy for SettingsAuthorizedApiService; create() throws if it is not an
     * interface.
     */
    override fun get(): SettingsAuthorizedApiService =
        Preconditions.checkNotNullFromProvides(retrofitProvider.get().create(SettingsAuthorizedApiService::class.java))
}
