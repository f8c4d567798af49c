/*
 * Renders a LikeAction as a centered column: the icon sits over a translucent circle, and the
 * formatted like count appears beneath it when the count is not negative. Tapping anywhere in the
 * column runs the action's callback, throttled so rapid repeat taps are dropped, and shows no
 * ripple. The count's spoken description is a pluralized string, separate from its compact visible
 * text.
 */
package com.torsano.playeractions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.torsano.R
import com.torsano.support.ViewUtils
import com.torsano.support.StorytellerImage

@Composable
internal fun StorytellerLikeAction(
    action: LikeAction
) {
    Column(modifier = Modifier
        .wrapContentHeight()
        .fillMaxWidth().composed {
            // Ignore clicks that arrive within one second of the last accepted click
            val lastClickTime = remember { mutableLongStateOf(0L) }
            // lastClickTime starts at 0, so the first tap passes. After that, a tap at 5000 ms
            // passes, one at 5600 ms is dropped (600 < 1000) and one at 6000 ms passes, because
            // dropped taps never move the timestamp. indication = null removes the ripple.
            clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                role = Role.Image,
                onClick = {
                    val now = System.currentTimeMillis()
                    if (now - lastClickTime.longValue >= 1000L) {
                        // The timestamp is recorded before the callback runs, so it is kept even
                        // if onClick throws.
                        lastClickTime.longValue = now
                        action.onClick()
                    }
                }
            )
        },
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally)
    {
        // A radius of half the larger side makes the circle's diameter equal that side, centered
        // on the image.
        StorytellerImage(
            drawable = action.icon,
            modifier = Modifier.drawBehind {
                // Draw translucent background circle
                drawCircle(
                    color = Color(0xB21A1A1A),
                    radius = (size.maxDimension / 2)
                )
            },
            contentDescription = stringResource(R.string.storyteller_accessibility_likeBtn),
        )

        if (action.likeCount >= 0) {
            // This is read here because composition locals cannot be read inside the
            // non-composable semantics block.
            val context = LocalContext.current

            Text(
                modifier = Modifier.semantics {
                    contentDescription = context.resources.getQuantityString(
                        R.plurals.storyteller_like_count,
                        action.likeCount,
                        action.likeCount
                    )
                },
                text = ViewUtils.formatCompactNumber(action.likeCount),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
