package com.torsano.datasource

import com.torsano.search.SearchAuthorizedApiService
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

internal class SearchAuthorizedApiProvider(
    private val retrofitProvider: Provider<Retrofit>
) : Factory<SearchAuthorizedApiService> {
    /**
     * Retrofit builds a proxy for SearchAuthorizedApiService; create() throws if it is not an
     * interface.
     */
    override fun get(): SearchAuthorizedApiService = Preconditions.checkNotNullFromProvides(
        retrofitProvider
            .get()
            .create(SearchAuthorizedApiService::class.java)
    )
}
