package com.torsano.datasource

import com.torsano.ads.di.SettingsApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

internal class SettingsAuthorizedApiProvider(
    private val retrofitProvider: Provider<Retrofit>
) : Factory<SettingsApi> {
    /**
     * Retrofit builds a proxy for SettingsApi; create() throws if it is not an
     * interface.
     */
    override fun get(): SettingsApi =
        Preconditions.checkNotNullFromProvides(retrofitProvider.get().create(SettingsApi::class.java))
}
