/*
 * When an image request fails, sets the quiz view model's imageLoaded flag to false.
 */
package com.torsano.ui.pager.pages

import coil.request.ErrorResult

internal class ErrorResultHandler(private val viewModel: QuizFragment) : (ErrorResult) -> Unit {
    override fun invoke(it: ErrorResult) {
        viewModel.quizViewModel.imageLoaded.value = false
    }
}
