/*
 * Makes a modifier clickable with no press indication, sending clicks through ThrottledClick2 so
 * the share action's onClick fires at most once per second.
 */
package com.torsano.playeractions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

@Composable
internal fun Modifier.DebounceClickableModifier2(
    actionState: ShareAction,
): Modifier {
    // Remembered so the last accepted click time survives recomposition; starting at 0 lets the
    // first click pass.
    val lastClickTime = remember { mutableLongStateOf(0L) }
    val interactionSource = remember { MutableInteractionSource() }
    // Role.Image declares the element as an image to accessibility services.
    return this.clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = true,
        onClick = ThrottledClick2(
            intervalMillis = 1000L,
            lastClickTime = lastClickTime,
            actionState = actionState
        ),
        role = Role.Image
    )
}
