/*
 * Suspend block that walks every page of the owner's current story. It asks the image preload
 * service to preload each page, passing the owning view model along.
 */
package com.torsano.pager

import kotlinx.coroutines.CoroutineScope

@Suppress("ConvertLambdaToReference")
internal class PrefetchPagesLambda(private val owner: StoryPageViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val page = owner.pageState.story
        for (pg in page.pages) {
            owner.loadingManager.imagePreloadService.preloadPage(pg, owner)
        }
    }
}
