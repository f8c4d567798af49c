/*
 * Supplies on demand the factory for the follow view model, reading the owner's resource provider,
 * clip, scope and analytics tracker when invoked rather than when constructed.
 */
package com.torsano.pager

import androidx.lifecycle.ViewModelProvider

internal class ClipFollowViewModelLambda(val owner: ChoiceScreen) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        val factory = owner.resourceProvider
        val clip = owner.clip
        val scope = owner.scope
        val tracker = owner.clipPagerViewModel.clipsAnalyticsTracker
        return ClipFollowViewModelFactory(factory, scope, clip, tracker)
    }
}
