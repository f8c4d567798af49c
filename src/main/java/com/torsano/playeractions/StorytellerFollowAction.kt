/*
 * Lays out the follow action in a full-width, content-height ConstraintLayout and hands its scope
 * to FollowActionContent so the content can place its pieces with constraints.
 */
package com.torsano.playeractions

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import com.torsano.domain.entities.theme.builders.UiTheme

@Composable
internal fun StorytellerFollowAction(
    action: FollowAction,
    theme: UiTheme.Theme
) {
    val basicModifier = Modifier
        .wrapContentHeight()
        .fillMaxWidth()

    ConstraintLayout(
        modifier = basicModifier
    ) {
        // Passing this gives FollowActionContent the ConstraintLayout scope.
        FollowActionContent(
            scope = this,
            followState = action,
            theme = theme
        )
    }
}
