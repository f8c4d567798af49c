/*
 * Handles a failed image load by hiding the fragment's engagement background image and setting the
 * pager view model's showEngagementBackground flag to false.
 */
package com.torsano.ui.pager.pages

import android.view.View
import coil.request.ErrorResult

internal class ImageErrorListener(private val fragment: StoryPagerFragment) :
    (ErrorResult) -> Unit {

    override fun invoke(result: ErrorResult) {
        fragment.binding.storytellerEngagementBackgroundImage.visibility = View.GONE
        fragment.storyPagerViewModel2.showEngagementBackground.value = false
    }
}
