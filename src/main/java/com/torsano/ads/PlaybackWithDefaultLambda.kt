package com.torsano.ads

import android.app.Activity
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.PlaybackMode

/**
 * Once the stories have reloaded, starts SINGLE playback in EmptySearchScope with logTag passed as
 * the page id and no category. A reload error, or a failed start, goes to callback.
 */
internal class PlaybackWithDefaultLambda(
    private val host: StorytellerDataSource,
    private val activity: Activity,
    private val logTag: String?,
    private val callback: (Error) -> Unit
) : (Error?) -> Unit {
    override fun invoke(error: Error?) {
        if (error != null) {
            callback(error)
            return
        }
        host.startStory(
            context = activity,
            scope = EmptySearchScope,
            pageId = logTag,
            shouldExcludeWatchedStories = false,
            playbackMode = PlaybackMode.SINGLE,
            isAnimated = false,
            onError = callback,
        )
    }
}
