/*
 * Reads the required home id string from the fragment's arguments under ARG_HOME_ID.
 */
package com.torsano.home2

import com.torsano.ui.home.StorytellerHomeFragment

internal class HomeIdArgument(
    private val fragment: StorytellerHomeFragment
) : Function0<String> {
    /**
     * Throws IllegalArgumentException when the key is absent or holds null, and requireArguments
     * throws if the fragment has no arguments.
     */
    override fun invoke(): String =
        fragment.requireArguments().getString("ARG_HOME_ID")
            ?: throw IllegalArgumentException("Bundle missing required extra: [homeId] ARG_HOME_ID")
}
