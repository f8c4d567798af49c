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
import com.torsano.support.storytellerImage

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
 * Side effects:
 * - `onLayoutChanged` callback is invoked when the layout's `helpersHashCode` changes.
 *
 * @param scope The ConstraintLayoutScope providing layout context.
 * @param onLayoutChanged Callback triggered when the constraint layout's helpers hash changes.
 * @param followState The state for the follow action (image, isFollowed, showFollowButton).
 * @param theme The current `UiTheme.Theme` for styling the follow icon.
 *
 * @see FollowAction
 * @see DebounceClickableModifier
 * @see FollowIconContent
 */
@Composable
fun FollowActionContent(
    scope: ConstraintLayoutScope,
    onLayoutChanged: () -> Unit,
    followState: FollowAction,
    theme: UiTheme.Theme,
) {
    // The helpers hash is read before reset so it can be compared with the hash after this pass's
    // constraints are rebuilt.
    val currentHash = scope.helpersHashCode
    // Clearing the scope stops refs and constraints from the previous composition piling up on top
    // of the new ones.
    scope.reset()
    with(scope) {
        // The refs are created after reset, so each composition gets a fresh pair.
        val (header, followIcon) = createRefs()
        storytellerImage(
            resource = followState.imageResource,
            modifier = Modifier
                .constrainAs(header, ConstrainToParentEdges)
                .clip(shape = CircleShape)
                .border(width = 1.dp, color = Color.White, shape = CircleShape)
                .DebounceCategoryClickableModifier(actionState = followState),
            contentDescription = stringResource(R.string.storyteller_accessibility_openCategoryBtn),
            contentScale = null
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
                    .DebounceClickableModifier(actionState = followState),
                label = accessibilityDescription
            ) { isFollowed ->
                FollowIconContent(
                    isFollowed = isFollowed,
                    uiTheme = theme,
                    contentDescription = accessibilityDescription
                )
            }
        }
        // This runs after every constrainAs call, so onLayoutChanged only fires when the
        // constraints differ from the last pass. For example, it fires when showFollowButton
        // toggles and the icon is added or removed.
        if (scope.helpersHashCode != currentHash) {
            onLayoutChanged()
        }
    }
}
