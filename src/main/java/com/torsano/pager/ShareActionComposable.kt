/*
 * Renders the story player's action list, which holds at most one share action. The theme's
 * show-share flag and the collected share-enabled state, which starts as false, are the keys of a
 * LaunchedEffect. That effect restarts whenever either key changes and runs a ShareStateUpdater,
 * which may set the remembered share action. The list is built from that action and stays empty
 * while the action is null.
 */
package com.torsano.pager

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.torsano.playeractions.ShareAction
import com.torsano.playeractions.StoryPlayerActions
import com.torsano.playeractions.StorytellerActionList

internal class ShareActionComposable(private val fragment: StoryFragment) {
  @Composable
  public operator fun invoke() {
    val showShareButton = fragment.theme.player.showShareButton
    val shareEnabledState = fragment.viewModel.shareEnabledState.collectAsState(initial = false)
    val shareActionState = remember { mutableStateOf<ShareAction?>(null) }
    LaunchedEffect(showShareButton, shareEnabledState.value, ShareStateUpdater(
    showShareButton, fragment, shareEnabledState, shareActionState))
    val highlightState = shareActionState.value
    StorytellerActionList(StoryPlayerActions(listOfNotNull(highlightState)), fragment.theme)
  }
}
