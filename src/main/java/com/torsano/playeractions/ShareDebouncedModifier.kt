/*
 * Makes a modifier clickable with no ripple and an image role, calling onOpenCategoryPage only for
 * taps at least 1000 ms after the last accepted one.
 */
package com.torsano.playeractions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

internal class ShareDebouncedModifier(
    val actions: FollowAction
){

    @Composable
    fun Modifier.debounceClickable(): Modifier {
        // Stores the last accepted tap time; remember keeps it across recompositions, and its 0
        // start lets the first tap pass.
        val nextClickAllowed = remember { mutableLongStateOf(0L) }
        val interactionSource = remember { MutableInteractionSource() }
        val debounceInterval = 1000L

        return this.clickable(
            interactionSource = interactionSource,
            indication = null,
            role = Role.Image,
            onClick = {
                // Only clicks at least debounceInterval after the last accepted one get through
                val currentTime = System.currentTimeMillis()
                if (currentTime - nextClickAllowed.longValue >= debounceInterval) {
                    // Only accepted taps move the mark: after one at 2000, a tap at 2999 is
                    // ignored and one at 3000 passes, since the check uses >=.
                    nextClickAllowed.longValue = currentTime
                    actions.onOpenCategoryPage()
                }
            }
        )
    }

}
