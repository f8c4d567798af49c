/*
 * Creates the HomeApi Retrofit proxy from the injected Retrofit, fetching a Retrofit from its
 * provider on every get() call; a null result throws.
 */
package com.torsano.datasource

import com.torsano.remote.HomeApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

internal class HomeApiProvider(
    private val retrofitProvider: Provider<Retrofit>
) : Factory<HomeApi> {
    override fun get(): HomeApi = Preconditions.checkNotNullFromProvides(
        retrofitProvider
            .get()
            .create(HomeApi::class.java)
    )
}
