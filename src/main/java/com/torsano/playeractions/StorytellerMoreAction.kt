/*
 * Shows the more action as an icon drawn over a circular background, filling the available width,
 * with a debounced click handler that calls the action's onClick.
 */
package com.torsano.playeractions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.stringResource

import com.torsano.R
import com.torsano.support.StorytellerImage

@Composable
internal fun StorytellerMoreAction(action: MoreAction) {
    Box(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .debounceClickable {
                action.onClick()
            }
    ) {
        StorytellerImage(
            action.icon,
            modifier = Modifier.drawBehind(CircleBackgroundDrawer),
            contentDescription = stringResource(R.string.storyteller_accessibility_more)
        )
    }
}
