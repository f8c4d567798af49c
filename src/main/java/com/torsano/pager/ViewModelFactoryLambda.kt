/*
 * Gets a ClipsSource from the progressTracker provider on clipLazy's value cast to
 * StorytellerComponent; a value of another type throws ClassCastException.
 */
package com.torsano.pager

import com.torsano.clips.ClipsSource
import com.torsano.di2.StorytellerComponent

class ViewModelFactoryLambda(
    private val `this$0`: ClipDetailViewModel,
): () -> ClipsSource {

    override fun invoke(): ClipsSource {
        return (`this$0`.clipLazy.value as StorytellerComponent).progressTracker.get() as ClipsSource
    }

}
