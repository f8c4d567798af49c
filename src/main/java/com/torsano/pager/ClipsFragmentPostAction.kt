/*
 * Queues a ClipPagerResetTask on the fragment's view, and does nothing while the fragment has no
 * view.
 */
package com.torsano.pager

import com.torsano.ui.pager.StorytellerClipsFragment

class ClipsFragmentPostAction(private val fragment: StorytellerClipsFragment) : () -> Unit {
    override fun invoke() {
        fragment.view?.post(ClipPagerResetTask(fragment))
    }
}
