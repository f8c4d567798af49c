/*
 * Each time it is invoked, builds a new ClipShareViewModelProvider from the owner's factory, data
 * source, clip and playback mode as they are at that moment.
 */
package com.torsano.pager

import kotlin.jvm.functions.Function0

internal class ClipShareFactoryLambda(private val owner: StoryPagerFragmentOwner) : Function0<Any> {
    override fun invoke(): Any {
        val factory = (owner.clipShareViewModelFactory)
        val scope = (owner.getDataSource())
        val clip = (owner.getClip())
        val tracker = (owner.getEvents().playbackMode)
        return ClipShareViewModelProvider(factory, scope, clip, tracker)
    }
}
