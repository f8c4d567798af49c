/*
 * Handles a successful Coil image load by reporting the current page id to the fragment's event
 * handler, then marking the image as loaded.
 */
package com.torsano.ui.pager.pages

import androidx.lifecycle.viewModelScope
import coil.request.SuccessResult
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

internal class ImageLoadedLambda(
    private val viewModel: StoryPagerFragment
): ((SuccessResult) -> Unit) {
    override fun invoke(result: SuccessResult) {
        val storyHandler = viewModel.eventHandler
        val pageId = viewModel.storyPagerViewModel.pageId
        // UNDISPATCHED runs the handler call at once, up to its first suspension, before
        // imageLoaded is set.
        storyHandler.viewModelScope.launch(start = CoroutineStart.UNDISPATCHED) {
            storyHandler.onPageImageLoaded(pageId)
        }
        viewModel.storyPagerViewModel.imageLoaded.value = true
    }
}
