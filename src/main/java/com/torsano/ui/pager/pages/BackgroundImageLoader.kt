/*
 * Makes the presenter's background image view visible, then queues imageUrl into it through the
 * presenter's image loader with playCardLoader as the callback; the presenter's binding must be
 * non-null.
 */
package com.torsano.ui.pager.pages

import android.view.View
import com.torsano.support.PlayCardLoader

internal class BackgroundImageLoader(
    private val presenter: StoryPagerFragment,
    private val imageUrl: String?,
    private val playCardLoader: PlayCardLoader,
) {
    fun load() {
        val binding = presenter.binding!!

        binding.backgroundImage
            .visibility = View.VISIBLE

        presenter.imageLoader.enqueueImage(
            image = presenter.binding!!.backgroundImage,
            imageUrl,
            callback = playCardLoader,
        )
    }
}
