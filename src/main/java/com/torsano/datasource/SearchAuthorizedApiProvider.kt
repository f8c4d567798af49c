package com.torsano.datasource

import com.torsano.search.SearchApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

internal class SearchAuthorizedApiProvider(
    private val retrofitProvider: Provider<Retrofit>
) : Factory<SearchApi> {
    /**
     * Retrofit builds a proxy for SearchApi; create() throws if it is not an
     * interface.
     */
    override fun get(): SearchApi = Preconditions.checkNotNullFromProvides(
        retrofitProvider
            .get()
            .create(SearchApi::class.java)
    )
}
