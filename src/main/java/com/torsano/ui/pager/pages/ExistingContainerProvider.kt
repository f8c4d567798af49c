/*
 * Looks up the already registered ads container for the current quiz state, cast to AdsKey, or
 * returns null.
 */
package com.torsano.ui.pager.pages

import com.torsano.ads.AdsKey

internal class ExistingContainerProvider(private val viewModel: QuizFragment) : () -> Any? {
    override fun invoke(): Any? =
        viewModel.adsContainerRegistry.existingContainerOf(viewModel.quizStateLazy.value as AdsKey)
}
