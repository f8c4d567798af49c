package com.torsano.ads

import android.app.Activity
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.PlaybackMode

/**
 * Opens the given page fullscreen in single playback. It is not treated as a deep link, the list
 * is not preloaded, and errors go to onComplete.
 */
class ActivityPlaybackStarter(
    private val controller: StorytellerDataSource,
    private val activity: Activity,
    private val pageId: String,
    private val onComplete: (Error) -> Unit,
) : suspend () -> Unit {

    override suspend fun invoke() {
        controller.startStory(
            activity, DefaultScope,
            pageId = pageId,
            fromDeepLink = false,
            fullscreenDisplay = true,
            playbackMode = PlaybackMode.SINGLE,
            preloadList = false,
            onComplete = onComplete
        )
    }
}
