/*
 * Callback taking an optional throwable, which it ignores; if the fragment's parent is a
 * StorytellerClipsFragment, it runs that parent's initial category navigation, otherwise it does
 * nothing.
 */
package com.torsano.pager

import androidx.fragment.app.Fragment
import com.torsano.ui.pager.StorytellerClipsFragment

internal class InitialNavigationHandler(private val fragment: StoryPageFragment) : Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {
        fragment.parentFragment
            .let { parentFragment: Fragment? ->
                if (parentFragment is StorytellerClipsFragment)
                    parentFragment
                else
                    null
            }?.executeInitialCategoryNavigation()
    }
}
