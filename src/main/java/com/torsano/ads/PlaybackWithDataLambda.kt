/*
 * Suspend action that starts SINGLE playback in a DataSourceScope built from the host's scopeKey,
 * with logTag as the category id and no page. The start is marked as not from outside and not
 * prebuffering, the error activity is suppressed, and callback is handed to startStory.
 */
package com.torsano.ads

import android.app.Activity
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.PlaybackMode

internal class PlaybackWithDataLambda(
    private val host: StorytellerDataSource,
    private val activity: Activity,
    private val logTag: String,
    private val callback: (Error?) -> Unit
) : suspend () -> Unit {
    override suspend fun invoke() {
        host.startStory(
            activity = activity,
            scope = DataSourceScope(host.scopeKey),
            categoryId = logTag,
            pageId = null,
            startedFromOutside = false,
            doNotShowErrorActivity = true,
            playbackMode = PlaybackMode.SINGLE,
            isPrebuffering = false,
            callback = callback,
        )
    }
}
