/*
 * Recomputes the share action for a clip. When sharing is allowed and the enabled state holds
 * true, it stores a ShareAction built from the themed share icon, the progress and an
 * overlay-hiding callback. Otherwise it sets the state to null, which clears any earlier action.
 */
package com.torsano.pager

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.torsano.playeractions.ShareAction
import kotlinx.coroutines.CoroutineScope

internal class ShareButtonStateUpdater(
    private val isShareEnabled: Boolean,
    private val clipViewModel: ChoiceScreen,
    private val isEnabledState: State<*>,
    private val progressState: State<*>,
    private val shareState: MutableState<ShareAction?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        shareState.value = if (isShareEnabled) {
            // These casts throw if the states hold something other than a Boolean or a Number.
            if (isEnabledState.value as Boolean) {
                // toInt truncates, so a progress of 42.9 becomes 42.
                val progress = (progressState.value as Number).toInt()
                val shareIcon = clipViewModel.themeContext.resolveTheme().player.icons.share
                ShareAction(
                    shareIcon,
                    progress,
                    HideOverlayAction(clipViewModel)
                )
            } else {
                null
            }
        } else {
            null
        }
    }
}
