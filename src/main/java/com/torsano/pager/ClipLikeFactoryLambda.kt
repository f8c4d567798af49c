/*
 * Each call builds a new ClipLikeViewModelFactory from the presenter's current binding target,
 * scope, clip and analytics tracker.
 */
package com.torsano.pager

internal class ClipLikeFactoryLambda(
    private val presenter: ChoiceScreen
) {

    operator fun invoke(): ClipLikeViewModelFactory {
        return ClipLikeViewModelFactory(
            presenter.bindingTarget,
            presenter.scope,
            presenter.clip,
            presenter.clipPagerViewModel.clipsAnalyticsTracker
        )
    }
}
