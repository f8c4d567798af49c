/*
 * Reads the required list style from the fragment arguments as an int and wraps it in
 * StorytellerListViewStyle.
 */
package com.torsano.home2

import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.ui.home.StorytellerHomeFragment

internal class UiStyleArgument(
    private val fragment: StorytellerHomeFragment
) : Function0<StorytellerListViewStyle> {

    override fun invoke(): StorytellerListViewStyle {
        val args = fragment.requireArguments()

        // Bundle.getInt returns 0 for a missing key, so this check makes a missing style throw
        // IllegalArgumentException instead.
        require(args.containsKey("ARG_UI_STYLE")) {
            "Bundle missing required extra: [uiStyle] ARG_UI_STYLE"
        }

        return args.getInt("ARG_UI_STYLE").let { StorytellerListViewStyle(it) }
    }
}
