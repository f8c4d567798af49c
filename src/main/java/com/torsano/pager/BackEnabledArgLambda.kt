/*
 * Reads the ARG_CLIP_IS_BACK_ENABLED flag from the fragment's arguments, defaulting to false.
 */
package com.torsano.pager

class BackEnabledArgLambda(
    private val fragment: StoryPageFragment
) : () -> Any? {
    override fun invoke(): Any? {
        val args = fragment.requireArguments()
        return args.getBoolean("ARG_CLIP_IS_BACK_ENABLED", false)
    }
}
