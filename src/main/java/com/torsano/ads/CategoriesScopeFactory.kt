/*
 * Builds a new coroutine scope on each call, on the data source's IO dispatcher and named after
 * its categories.
 */
package com.torsano.ads

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope

internal class CategoriesScopeFactory(
    private val datasource: StorytellerDataSource,
): () -> CoroutineScope {
    override fun invoke(): CoroutineScope {
        // The context has no Job, so each returned scope gets its own and can be cancelled
        // independently.
        return CoroutineScope(
            datasource.ioDispatcher + CoroutineName("StorytellerDatasource: categories: ${datasource.categories}")
        )
    }
}
