/*
 * Supplies the story event tracker from the launcher's defaultsLazy value, which must be a
 * StorytellerComponent or the cast throws.
 */
package com.torsano.ads

import com.torsano.analytics3.StoryEventTracker
import com.torsano.di2.StorytellerComponent

internal class PlayerProvider(private val holder: StorytellerLauncher) : () -> StoryEventTracker {

    override fun invoke(): StoryEventTracker {
            return (holder.defaultsLazy.value as StorytellerComponent).storyEventTracker()
    }
}
