/*
 * On an image request error, defers SetTextLambda for the clip until the view lifecycle resumes;
 * reading viewLifecycleOwner throws if the fragment has no view.
 */
package com.torsano.pager

import coil.request.ErrorResult
import com.torsano.support.launchWhenResumed

class ImageErrorHandler(
    private val fragment: StoryPageFragment,
    private val clipId: String
) : Function1<ErrorResult, Unit> {
    override fun invoke(error: ErrorResult) {
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        viewLifecycleOwner.launchWhenResumed(SetTextLambda(fragment, clipId))
    }
}
