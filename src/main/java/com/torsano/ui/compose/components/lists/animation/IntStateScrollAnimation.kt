/*
 * Wraps an int state so that each read of intValue first runs the given callback. Writes and all
 * other members go straight to the wrapped state.
 */
package com.torsano.ui.compose.components.lists.animation

import androidx.compose.runtime.MutableIntState

internal class IntStateScrollAnimation(
    val state: MutableIntState,
    val onRemoveLastKnownFirstItemKey: () -> Unit,
) : MutableIntState by state {

    companion object {
        const val ANIMATION_DURATION = 200
    }

    override var intValue: Int
        get() {
            onRemoveLastKnownFirstItemKey.invoke()
            return state.intValue
        }
        set(value) {
            state.intValue = value
        }

}
