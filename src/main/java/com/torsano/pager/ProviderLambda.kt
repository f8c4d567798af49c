/*
 * Each call reads the lazy component value, casts it to StorytellerComponent and returns
 * tocBuilder.get() cast to ClipDataHolder; either cast throws on another type.
 */
package com.torsano.pager

import com.torsano.clips.ClipDataHolder
import com.torsano.di2.StorytellerComponent

class ProviderLambda(
    private val onComplete: ClipsState
) : Function0<ClipDataHolder> {
    override fun invoke(): ClipDataHolder =
        (onComplete.lazyFollowHandler.value as StorytellerComponent).tocBuilder.get() as ClipDataHolder
}
