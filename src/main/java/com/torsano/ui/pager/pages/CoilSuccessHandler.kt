/*
 * On a successful image load, launches EmitStringLambda in the scope of the fragment's
 * eventListener view model, passing that view model and the playback page id; the load result
 * itself is unused.
 */
package com.torsano.ui.pager.pages

import androidx.lifecycle.viewModelScope
import coil.request.SuccessResult
import com.torsano.pager.EmitStringLambda
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class CoilSuccessHandler(
    private val fragment: VideoPageFragment
) : (SuccessResult) -> Unit {
    override fun invoke(it: SuccessResult) {
        val storyViewModel = fragment.eventListener
        val pageId = fragment.playbackViewModel.pageId
        // UNDISPATCHED runs the block on the calling thread up to its first suspension, so
        // emission starts before invoke returns.
        storyViewModel.viewModelScope.launch(
            start = CoroutineStart.UNDISPATCHED,
            block = EmitStringLambda(storyViewModel, pageId)
        )
    }
}
