/*
 * Starts a job on the main dispatcher that waits until the tagged first-frame flow emits for this
 * request. The job then applies the repeat mode, starts playback and records the request as the
 * owner. The new job replaces releaseJob, and the previous job is cancelled first. Because the job
 * is launched inside the scope of withContext, run does not return until that job completes or is
 * cancelled.
 */
package com.torsano.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

internal class SwitchToMainJob(
    val player: PlayerController2,
    val requestId: String,
    val repeatMode: Int
) {
    @OptIn(InternalCoroutinesApi::class)
    suspend fun run() = withContext(Dispatchers.Main) {
        val newJob = launch {
            player.logger.log("play request $requestId, waiting for first frame", "StorytellerPlayerImpl:playback")
            TaggedFlow(player.firstFrameOwnerId.filterNotNull(), requestId).first()
            player.logger.log("playing $requestId, first frame rendered", "StorytellerPlayerImpl:playback")
            player.logger.log("", "StorytellerPlayerImpl:playback")
            // If no player exists by then, playback is not started and the owner id stays
            // unchanged.
            val exoPlayer = player.player ?: return@launch
            exoPlayer.repeatMode = repeatMode
            player.player?.playWhenReady = true
            player.ownerIdState.value = requestId
        }
        player.releaseJob?.cancel()
        newJob.invokeOnCompletion(onCancelling = true) {
            player.logger.log("playJob cancelled", "StorytellerPlayerImpl:playback")
        }
        player.releaseJob = newJob
    }
}
