/*
 * Starts a story in DefaultScope, fullscreen and in single playback, when invoked as a suspend
 * function. It asks for no deep link and no list preload, and passes any error to onComplete.
 */
package com.torsano.ads

import android.app.Activity
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.PlaybackMode

class ActivityPlaybackFallback(
    private val controller: StorytellerDataSource,
    private val activity: Activity,
    private val onComplete: (Error) -> Unit,
) : suspend () -> Unit {

    override suspend fun invoke() {
        controller.startStory(
            activity, DefaultScope,
            fromDeepLink = false,
            fullscreenDisplay = true,
            playbackMode = PlaybackMode.SINGLE,
            preloadList = false,
            onComplete = onComplete
        )
    }
}
