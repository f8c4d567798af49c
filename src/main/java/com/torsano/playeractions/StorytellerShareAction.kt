package com.torsano.playeractions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsano.R
import com.torsano.support.ViewUtils
import com.torsano.support.storytellerImage

/**
 * The opt-in is required for the composed overload that takes a fully qualified name and a key.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun StorytellerShareAction(
    action: ShareAction,
) {
    val modifier = Modifier
        .wrapContentHeight()
        .fillMaxWidth()

    // With a name and key, composed modifiers compare equal when both match, so recomposition does
    // not replace them needlessly.
    Column(
        modifier = modifier
            .then(
                modifier.composed(
                    fullyQualifiedName = "com.torsano.ui.common.debounceClickable",
                    key1 = "nulltrue1000",
                    inspectorInfo = if (isDebugInspectorInfoEnabled) {
                        // Inspector data is built only while debug inspector info is enabled;
                        // otherwise NoInspectorInfo avoids the work.
                        ShareActionInspector(action)
                    } else {
                        NoInspectorInfo
                    },
                ) {
                    // Built inside composed so its remembered click state belongs to each place
                    // this modifier is used.
                    with(ShareActionDebouncedModifier(action)) { debounceClickable() }
                },
            ),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        storytellerImage(
            model = action.icon,
            contentDescription = stringResource(id = R.string.storyteller_accessibility_shareBtn),
            modifier = Modifier.drawBehind(DrawCircleBackground),
        )

        // A negative count means there is no count to show
        if (action.shareCount >= 0) {
            // Read here because the count semantics need a Context.
            val context = LocalContext.current
            // Zero is still shown, in compact form; only negative counts are hidden.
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
