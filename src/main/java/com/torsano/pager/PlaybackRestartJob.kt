/*
 * Restarts playback for a story page by launching PlaybackRestartAction in the fragment's
 * lifecycle scope, waiting one second first when any loaded clip is an ad.
 */
package com.torsano.pager

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PlaybackRestartJob(private val fragment: StoryPageFragment, private val clipsHolder: ClipsHolder) {
    suspend fun run(value: Boolean){
        if((clipsHolder as LoadedClipsHolder).clips.any {it.isAd}){
            delay(1000L)
        }
        val job = fragment.lifecycleScope.launch { PlaybackRestartAction(fragment = fragment, clipsHolder = clipsHolder).run() }
        // The previous job is cancelled only after the new one has been launched, and the new job
        // then takes its place in collectJob.
        fragment.collectJob?.cancel()
        fragment.collectJob = job
    }
}
