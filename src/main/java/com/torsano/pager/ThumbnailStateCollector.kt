/*
 * Recomputes thumbnailState from the Compose visibility, pause and full-visibility states. It is
 * null when the page is not visible and otherwise a FollowAction built from the current values.
 */
package com.torsano.pager

import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.playeractions.FollowAction
import kotlinx.coroutines.CoroutineScope

internal class ThumbnailStateCollector(
    private val visibleState: androidx.compose.runtime.MutableState<Boolean>,
    private val pausedState: androidx.compose.runtime.MutableState<Boolean>,
    private val fullyVisibleState: androidx.compose.runtime.State<Boolean>,
    private val viewModel: ChoiceScreen,
    private val thumbnailState: androidx.compose.runtime.MutableState<FollowAction?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        thumbnailState.value = if (visibleState.value) {
            val isPaused = pausedState.value
            val notFakeAndFullyVisible = fullyVisibleState.value
            // The thumbnail comes from the first clip category marked showInClips; with no such
            // category or no URL, an empty path is used.
            val category = viewModel.clipsScope.clip.categories.firstOrNull { it.showInClips }
            val imagePath = ThemeBuilder.StorytellerResource.StorytellerDrawable.DrawableFile(category?.thumbnailUrl.orEmpty())
            // The click and retry handlers are new objects on each run, bound to the same view
            // model.
            FollowAction(isPaused, notFakeAndFullyVisible, imagePath, CategoryClickHandler(viewModel), RetryAction(viewModel))
        } else null
    }
}
