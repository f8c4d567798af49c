/*
 * Makes a modifier clickable with no ripple, calling onFollowClicked only for taps at least 1000
 * ms after the last accepted one.
 */
package com.torsano.playeractions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

internal class FollowDebouncedModifier(
    val actions: FollowAction
){

    @Composable
    fun Modifier.debounceClickable(): Modifier {
        // Time of the last accepted tap; starting at 0 lets the first tap through, and remember
        // keeps it across recompositions.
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
                    // Rejected taps leave the mark alone: accepted at 5000, a tap at 5600 is
                    // dropped, one at 6000 passes.
                    nextClickAllowed.longValue = currentTime
                    actions.onFollowClicked()
                }
            }
        )
    }

}
