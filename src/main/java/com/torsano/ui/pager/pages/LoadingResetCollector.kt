/*
 * On a non-null player command, clears refreshing and, when the boolean is true, also sets ready;
 * a null command changes nothing.
 */
package com.torsano.ui.pager.pages

import com.torsano.player.PlayerCommand

internal class LoadingResetCollector(
    private val state: PlayerPageViewModel,
) : suspend (Boolean, PlayerCommand?) -> Unit {
    override suspend fun invoke(
        p1: Boolean,
        p2: PlayerCommand?,
    ) {
        if (p2 == null) return

        state.refreshing.value = false

        if(p1) {
            state.ready.value = true
        }
    }
}
