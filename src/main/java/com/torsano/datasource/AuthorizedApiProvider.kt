/*
 * Turns the injected Retrofit into a StoryApi proxy with create(); each get() call builds a new
 * proxy, and a null result throws.
 */
package com.torsano.datasource

import com.torsano.api.StoryApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

internal class AuthorizedApiProvider(
    private val retrofitProvider: Provider<Retrofit>
) : Factory<StoryApi> {
    override fun get(): StoryApi = Preconditions.checkNotNullFromProvides(
        retrofitProvider
            .get()
            .create(StoryApi::class.java)
    )
}
