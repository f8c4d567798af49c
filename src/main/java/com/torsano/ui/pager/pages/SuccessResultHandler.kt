/*
 * When an image request succeeds, sets the quiz view model's imageLoaded flag to true, the
 * counterpart of ErrorResultHandler.
 */
package com.torsano.ui.pager.pages

import coil.request.SuccessResult

internal class SuccessResultHandler(private val viewModel: QuizFragment) :
    (SuccessResult) -> Unit {
    override fun invoke(it: SuccessResult) {
        viewModel.quizViewModel.imageLoaded.value = true
    }
}
