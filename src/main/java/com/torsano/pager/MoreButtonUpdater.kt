/*
 * Sets the more-button state from the visibility state. When visible, it is a more action with the
 * more icon drawable and an action-sheet lambda over the view model; otherwise it is null.
 */
package com.torsano.pager

import androidx.compose.runtime.MutableState
import com.torsano.R
import com.torsano.playeractions.MoreAction
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import kotlinx.coroutines.CoroutineScope

internal class MoreButtonUpdater(
    private val isVisible: MutableState<Boolean>,
    private val viewModel: ChoiceScreen,
    private val moreButtonState: MutableState<MoreAction?>
) : suspend (CoroutineScope) -> Unit {
    /**
     * Reads isVisible.value once per run, so the result reflects visibility at call time, and a
     * fresh MoreAction is built on each visible run.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        moreButtonState.value = if (isVisible.value) {
            MoreAction(
                ThemeBuilder.StorytellerResource.StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_more_horiz_white),
                ActionModeSheetLambda(viewModel)
            )
        } else {
            null
        }
    }
}
