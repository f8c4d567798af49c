/*
 * Shows the share button as a centered column: the share icon with a circle drawn behind it, then,
 * when a count exists, the compactly formatted share count in white bold text. A tap on the column
 * goes to action.onClick through debounceClickable, and the count's accessibility properties come
 * from ShareCountSemantics.
 */
package com.torsano.playeractions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsano.R
import com.torsano.support.ViewUtils
import com.torsano.support.StorytellerImage

@Composable
internal fun StorytellerShareAction(
    action: ShareAction,
) {
    val modifier = Modifier
        .wrapContentHeight()
        .fillMaxWidth()

    // The click sits on the whole column, so tapping either the icon or the count triggers the
    // share.
    Column(
        modifier = modifier.debounceClickable(action.onClick),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        StorytellerImage(
            drawable = action.icon,
            contentDescription = stringResource(id = R.string.storyteller_accessibility_shareBtn),
            modifier = Modifier.drawBehind(DrawCircleBackground),
        )

        // A negative count means there is no count to show
        if (action.shareCount >= 0) {
            // Context is read here only to build ShareCountSemantics for the count text.
            val context = LocalContext.current
            // mergeDescendants is false, so this node does not merge child semantics; its
            // properties come from ShareCountSemantics.
            Text(
                text = ViewUtils.formatCompactNumber(action.shareCount),
                modifier = Modifier.semantics(false,
                    properties = ShareCountSemantics(
                        context,
                        action
                    ),
                ),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
