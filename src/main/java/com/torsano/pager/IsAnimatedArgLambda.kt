/*
 * Reads ARG_IS_ANIMATED from the fragment's arguments, false when absent.
 */
package com.torsano.pager

class IsAnimatedArgLambda(private val fragment: StoryPageFragment) : () -> Boolean {
    override fun invoke(): Boolean =
        fragment.requireArguments().getBoolean("ARG_IS_ANIMATED", false)
}
