/*
 * Launches a job that starts SubtitleFlowLauncher inside it, so the flow collection is a child of
 * that job.
 */
package com.torsano.player

import com.torsano.clip2.ClipSubtitle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Entry point for collecting active subtitles and emitting text updates.
 */
class SubtitleCollectionStarter(
    private val owner: PlayerController2,
    private val subtitles: List<ClipSubtitle>,
    private val onSubtitle: suspend (String) -> Unit,
) {
    fun start(scope: CoroutineScope) {
        val subtitlesJob = scope.launch {
            val launcher = SubtitleFlowLauncher(subtitles, owner, onSubtitle)
            launcher.start(this)
        }
        // The new job replaces pauseJob, so a later cancel of pauseJob stops this collection.
        owner.pauseJob?.cancel()
        owner.pauseJob = subtitlesJob
    }
}
