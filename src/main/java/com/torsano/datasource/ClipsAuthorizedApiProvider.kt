package com.torsano.datasource

import com.torsano.clips3.ClipsAuthorizedApiService
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

internal class ClipsAuthorizedApiProvider(
    private val retrofitProvider: Provider<Retrofit>
) : Factory<ClipsAuthorizedApiService> {
    /**
     * Retrofit builds a proxy for ClipsAuthorizedApiService; create() throws if it is not an
     * interface.
     */
    override fun get(): ClipsAuthorizedApiService = Preconditions.checkNotNullFromProvides(
        retrofitProvider
            .get()
            .create(ClipsAuthorizedApiService::class.java)
    )
}
