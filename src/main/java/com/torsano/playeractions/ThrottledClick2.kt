/*
 * Click handler that calls the action's onClick only once intervalMillis has passed since the last
 * accepted click.
 */
package com.torsano.playeractions

import androidx.compose.runtime.MutableLongState

internal class ThrottledClick2(
    private val intervalMillis: Long,
    private val lastClickTime: MutableLongState,
    private val actionState: ShareAction,
) : () -> Unit {
    override fun invoke() {
        val now = System.currentTimeMillis()
        if (now - lastClickTime.longValue >= intervalMillis) {
            // Set only on accepted clicks, so with 1000 ms a tap 600 ms later is dropped and one
            // 1100 ms later fires.
            lastClickTime.longValue = now
            actionState.onClick()
        }
    }
}
