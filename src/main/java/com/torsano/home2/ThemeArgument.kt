/*
 * Reads the optional theme string from the fragment arguments and returns null when ARG_THEME is
 * absent.
 */
package com.torsano.home2

import com.torsano.ui.home.StorytellerHomeFragment

internal class ThemeArgument(
    private val fragment: StorytellerHomeFragment
) : Function0<String?> {
    override fun invoke(): String? =
        fragment.requireArguments().getString("ARG_THEME")
}
