package com.torsano.ads

import android.app.Activity
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.PlaybackMode

/**
 * Once the stories have reloaded, opens the given story (the first one without an id) in single
 * playback in the global scope. A reload error, or a failed start, goes to onComplete.
 */
class ActivityPlaybackStarter(
    private val controller: StorytellerDataSource,
    private val activity: Activity,
    private val storyId: String?,
    private val onComplete: (Error) -> Unit,
) : (Error?) -> Unit {

    override fun invoke(error: Error?) {
        if (error != null) {
            onComplete(error)
            return
        }
        controller.startStory(
            activity, EmptySearchScope,
            storyId = storyId,
            shouldExcludeWatchedStories = false,
            useFirstIfStoryIdAndPageIdAreNull = true,
            playbackMode = PlaybackMode.SINGLE,
            isAnimated = false,
            onError = onComplete
        )
    }
}
