/*
 * Each call returns the clips flow from the component's clip collector, reached through the share
 * view model's lazy component.
 */
package com.torsano.pager

import com.torsano.clips.ClipsFlow
import com.torsano.di2.StorytellerComponent

internal class ApiConfigLambda(private val owner: ClipShareViewModel) : Function0<Any?> {
    override fun invoke(): Any? {
        val component = owner.shareLazy.value as StorytellerComponent
        return (component.clipCollector.get() as ClipsFlow).getClipsFlow()
    }
}
