/*
 * Creates a new ClipPageChangeCallback bound to the given StoryPageFragment each time it is
 * invoked.
 */
package com.torsano.pager

internal class ClipAdapterFactoryLambda(private val `this$0`: StoryPageFragment) : () -> ClipPageChangeCallback {

    override fun invoke(): ClipPageChangeCallback {
        return ClipPageChangeCallback(`this$0`)
    }

}
