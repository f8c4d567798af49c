/*
 * Wraps the navigator's error flow, taken from it as a PlayerController2, in a ClipPagerFlow for
 * the fragment and collects it.
 */
package com.torsano.pager

import com.torsano.player.PlayerController2
import kotlinx.coroutines.flow.collect

class PlayerStateCollector(private val fragment: StoryPageFragment) {

    suspend fun collect() {
        ClipPagerFlow(
            (fragment.navigator as PlayerController2).errorFlow,
            fragment
        ).collect()
    }
}
