package com.torsano.playeractions

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.torsano.R
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.support.StorytellerImage

/**
 * Composable content for the player's creator follow button.
 *
 * Places a creator profile image (via `storytellerImage`) at the top of a ConstraintLayout,
 * clipped to a circle with a white border and made clickable with a debounced clickable modifier.
 * Below it, a follow/unfollow icon is shown only when `followState.showFollowButton` is true.
 * The follow icon changes using `Crossfade` as the `isFollowed` state changes, with a debounced
 * clickable modifier on the Crossfade.
 *
 * Layout relationships:
 * - The creator image is constrained to the parent's top, start, and end edges.
 * - The follow icon's top and bottom are linked to the creator image's bottom, and it spans the
 *   parent's start and end edges.
 * - An accessibility content description switches between "unfollow" and "follow"
 *   using `stringResource` and `remember` on the `isFollowed` state.
 *
 * Entity relationships:
 * - `FollowAction` carries the creator's `imageResource`, `isFollowed`, and `showFollowButton`.
 * - `UiTheme.Theme` is forwarded to `FollowIconContent` to style the icon.
 *
 * @param scope The ConstraintLayoutScope providing layout context.
 * @param followState The state for the follow action (image, isFollowed, showFollowButton).
 * @param theme The current `UiTheme.Theme` for styling the follow icon.
 *
 * @see FollowAction
 * @see debounceClickable
 * @see FollowIconContent
 */
@Composable
internal fun FollowActionContent(
    scope: ConstraintLayoutScope,
    followState: FollowAction,
    theme: UiTheme.Theme,
) {
    // ConstraintLayout resets the scope before each pass and requests a new measure when the
    // constraints change.
    with(scope) {
        val (header, followIcon) = createRefs()
        StorytellerImage(
            drawable = followState.imageResource,
            modifier = Modifier
                .constrainAs(header, ConstrainToParentEdges)
                .clip(shape = CircleShape)
                .border(width = 1.dp, color = Color.White, shape = CircleShape)
                .debounceClickable(followState.onOpenCategoryPage),
            contentDescription = stringResource(R.string.storyteller_accessibility_openCategoryBtn)
        )
        if (followState.showFollowButton) {
            val accessibilityUnfollow = stringResource(R.string.storyteller_accessibility_unfollow)
            val accessibilityFollow = stringResource(R.string.storyteller_accessibility_follow)
            // Both strings are resolved above because stringResource is composable and cannot run
            // inside remember's lambda. The key means the choice is only recomputed when
            // isFollowed flips.
            val accessibilityDescription =
                remember(followState.isFollowed) {
                    if (followState.isFollowed) accessibilityUnfollow else accessibilityFollow
                }
            // Crossfade animates between the followed and not-followed icons. The accessibility
            // text doubles as the animation label.
            Crossfade(
                targetState = followState.isFollowed,
                modifier = Modifier
                    .constrainAs(followIcon, ConstrainBelowReference(header))
                    .debounceClickable(followState.onFollowClicked),
                label = accessibilityDescription
            ) { isFollowed ->
                FollowIconContent(
                    isFollowed = isFollowed,
                    uiTheme = theme,
                    contentDescription = accessibilityDescription
                )
            }
        }
    }
}
