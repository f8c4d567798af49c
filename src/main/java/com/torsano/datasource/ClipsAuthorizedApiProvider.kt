package com.torsano.datasource

import com.torsano.clips3.ClipApiService
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

internal class ClipsAuthorizedApiProvider(
    private val retrofitProvider: Provider<Retrofit>
) : Factory<ClipApiService> {
    /**
     * Retrofit builds a proxy for ClipApiService; create() throws if it is not an
     * interface.
     */
    override fun get(): ClipApiService = Preconditions.checkNotNullFromProvides(
        retrofitProvider
            .get()
            .create(ClipApiService::class.java)
    )
}
