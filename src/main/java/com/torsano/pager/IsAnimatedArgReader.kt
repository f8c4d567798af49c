/*
 * Reads the ARG_IS_ANIMATED flag from the fragment's arguments, defaulting to false;
 * requireArguments throws when none are set.
 */
package com.torsano.pager

import com.torsano.ui.pager.StorytellerClipsFragment

class IsAnimatedArgReader(
    private val fragment: StorytellerClipsFragment
) : Function0<Boolean> {

    override fun invoke(): Boolean =
        fragment.requireArguments().getBoolean("ARG_IS_ANIMATED", false)
}
