package com.torsano.pager

class ClipLikeFactoryLambda(
    private val presenter: ChoiceScreen
) {

    /**
     * Builds a new factory on each call from the presenter's current clip and key.
     */
    operator fun invoke(): ClipLikeViewModelFactory {
        return ClipLikeViewModelFactory(
            presenter.clipLikeViewModelFactory,
            presenter.getAdsKey(),
            presenter.getClip(),
            presenter.getClipViewTracker().resetSelectedClipUseCase
        )
    }
}
