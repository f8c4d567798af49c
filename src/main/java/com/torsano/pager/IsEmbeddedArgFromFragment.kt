/*
 * Returns ARG_CLIP_IS_EMBEDDED from the clips fragment's arguments, false if the key is absent;
 * throws when no bundle is set.
 */
package com.torsano.pager

import com.torsano.ui.pager.StorytellerClipsFragment

internal class IsEmbeddedArgFromFragment(
    private val fragment: StorytellerClipsFragment
) : Function0<Boolean> {
    override fun invoke(): Boolean =
        fragment.requireArguments().getBoolean("ARG_CLIP_IS_EMBEDDED", false)
}
