/*
 * Builds a new ClipViewModelProviderFactory from the fragment's current state on each call: its
 * factory, clip, mute flag, pager view model and its analytics tracker, share view model and scope
 * container.
 */
package com.torsano.pager

class ClipViewModelCreator(
    private val fragment: ChoiceScreen
) : () -> ClipViewModelProviderFactory {
    override fun invoke(): ClipViewModelProviderFactory {
        val factory = fragment.clipViewModelFactory
        val clip = fragment.clip
        val clipPagerViewModel = fragment.clipPagerViewModel
        val clipShareViewModel = fragment.shareViewModel.value
        val scope = fragment.scopeContainer.value
        val muted = fragment.muted.value
        val clipsAnalyticsTracker = fragment.clipPagerViewModel.clipsAnalyticsTracker
        // The argument order differs from the reads above: muted goes third and the scope goes
        // last.
        return ClipViewModelProviderFactory(
            factory,
            clip,
            muted,
            clipPagerViewModel,
            clipShareViewModel,
            clipsAnalyticsTracker,
            scope
        )
    }
}
