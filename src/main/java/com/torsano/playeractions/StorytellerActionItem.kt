/*
 * Renders one player action by dispatching on its concrete type to the matching composable; only
 * the follow action receives the theme.
 */
package com.torsano.playeractions

import androidx.compose.runtime.Composable

import com.torsano.domain.entities.theme.builders.UiTheme

@Composable
fun StorytellerActionItem(
    storyPlayerAction: BaseView,
    theme: UiTheme.Theme
) {
    // Any other action type renders nothing.
    when (storyPlayerAction) {
        is LikeAction -> StorytellerLikeAction(storyPlayerAction)
        is ShareAction -> StorytellerShareAction(storyPlayerAction)
        is FollowAction -> StorytellerFollowAction(storyPlayerAction, theme)
        is MoreAction -> StorytellerMoreAction(storyPlayerAction)
        else -> {}
    }
}
