package com.torsano.ads

import android.app.Activity
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.PlaybackMode

/**
 * Starts SINGLE playback in EmptySearchScope with logTag passed as the page id and no category.
 * The error activity is allowed here.
 */
internal class PlaybackWithDefaultLambda(
    private val host: StorytellerDataSource,
    private val activity: Activity,
    private val logTag: String,
    private val callback: (Error?) -> Unit
) : suspend () -> Unit {
    override suspend fun invoke() {
        host.startStory(
            activity = activity,
            scope = EmptySearchScope,
            categoryId = null,
            pageId = logTag,
            startedFromOutside = false,
            doNotShowErrorActivity = false,
            playbackMode = PlaybackMode.SINGLE,
            isPrebuffering = false,
            callback = callback,
        )
    }
}
