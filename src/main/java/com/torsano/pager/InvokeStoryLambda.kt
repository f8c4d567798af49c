/*
 * When invoked, opens the given story screen through the view model's navigator, passing null as
 * the first argument.
 */
package com.torsano.pager

import com.torsano.categorydetails.ScreenName

internal class InvokeStoryLambda(private val viewModel: StoriesViewModel, private val request: ScreenName.Story) : Function0<Unit> {

    override operator fun invoke() {
        viewModel.navigator.navigate(null, request)
    }
}
