/*
 * Returns the fragment's ARG_IS_REMEMBER_LAST flag, or false when the key is absent;
 * requireArguments throws if no arguments are set.
 */
package com.torsano.pager

import com.torsano.ui.pager.StorytellerClipsFragment

internal class RememberLastArgument(private val receiver: StorytellerClipsFragment) :
    Function0<Boolean> {
    override fun invoke() = with(receiver.requireArguments()) {
        getBoolean("ARG_IS_REMEMBER_LAST", false)
    }
}
