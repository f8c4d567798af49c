/*
 * Reads the fragment's embedded-clip argument, false when absent; requireArguments throws without
 * arguments.
 */
package com.torsano.pager

class EmbeddedClipArgLookup(private val fragment: StoryPageFragment) : () -> Boolean {
    override fun invoke() = fragment.requireArguments().getBoolean("ARG_CLIP_IS_EMBEDDED", false)
}
