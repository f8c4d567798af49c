/*
 * Recomputes the share action held in Compose state: when sharing is both requested and enabled it
 * stores a ShareAction with the theme's share icon and a HideControlsAction, otherwise null.
 */
package com.torsano.pager

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.torsano.playeractions.ShareAction
import kotlinx.coroutines.CoroutineScope

internal class ShareStateUpdater(
    private val shouldShowShare: Boolean,
    private val viewModel: StoryFragment,
    private val shareEnabledState: State<Boolean>,
    private val shareItemState: MutableState<ShareAction?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The enabled state is read on each invocation; for example, shouldShowShare true with the
        // state false stores null.
        shareItemState.value = if (shouldShowShare && shareEnabledState.value) {
            ShareAction(
                viewModel.theme.player.icons.share,
                -1,
                HideControlsAction(viewModel)
            )
        } else {
            null
        }
    }
}
