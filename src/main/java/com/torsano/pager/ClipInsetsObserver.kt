package com.torsano.pager

import androidx.fragment.app.Fragment
import com.torsano.ui.pager.StorytellerClipsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ClipInsetsObserver(
    private val fragment: ChoiceScreen
) {
    /**
     * Starts the bottom inset's collector in scope (StoryPageFragment pads the pager by the top
     * inset). If no StorytellerClipsFragment encloses this fragment, the inset is never applied.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        findClipsFragment(this.fragment)?.bottomInsetFlow
            ?.onEach { ViewHeightUpdater(this.fragment).invoke(it) }
            ?.launchIn(scope)
    }

    // Walks up the parent chain until the enclosing clips fragment is found
    private fun findClipsFragment(child: Fragment): StorytellerClipsFragment? {
        // The search starts at the parent, so this fragment itself is never matched.
        var parent = child.parentFragment
        while (parent != null) {
            if (parent is StorytellerClipsFragment) {
                return parent
            }
            parent = parent.parentFragment
        }
        return null
    }
}
