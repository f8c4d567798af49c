package com.torsano.pager

import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.playeractions.FollowAction

internal class ThumbnailStateCollector(
    private val visibleState: androidx.compose.runtime.MutableState<Boolean>,
    private val pausedState: androidx.compose.runtime.MutableState<Boolean>,
    private val fullyVisibleState: androidx.compose.runtime.State<Boolean>,
    private val viewModel: StoriesViewModel,
    private val thumbnailState: androidx.compose.runtime.MutableState<Any?>
)  {
    fun collect(){
        // This is recomputed on each call. While not visible, the state is set to null, so any
        // earlier action is dropped.
        thumbnailState.value = if (visibleState.value) {
            val isPaused = pausedState.value
            val notFakeAndFullyVisible = fullyVisibleState.value
            // The first category flagged showInClips is used. If none is flagged, the drawable is
            // built from a null URL.
            val category = viewModel.clipsState().clip.categories.firstOrNull { it.showInClips }
            val imagePath = ThemeBuilder.StorytellerResource.StorytellerDrawable.drawableFile(category?.thumbnailUrl)
            FollowAction(isPaused, notFakeAndFullyVisible, imagePath, CategoryClickHandler(viewModel), RetryAction(viewModel))
        } else null
    }
}
