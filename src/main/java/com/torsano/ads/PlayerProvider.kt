package com.torsano.ads

import com.torsano.analytics3.StoryEventTracker

internal class PlayerProvider(private val holder: StorytellerLauncher) : () -> StoryEventTracker {

    /**
     * Reading defaultsLazy.value sets up the defaults on the first call only.
     */
    override fun invoke(): StoryEventTracker {
            return holder.defaultsLazy.value.storyEventTracker()
    }
}
