/*
 * A suspending block that loads the bitmap for the given page id through the fragment's image
 * loader and returns it untyped.
 */
package com.torsano.ui.pager.pages

import kotlinx.coroutines.CoroutineScope

internal class PageLoadingLambda(private val fragment: StoryPagerFragment, private val pageId: String) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return fragment.imageLoader.loadBitmap(pageId, fragment.requireContext())
    }
}
