/*
 * Starts loading the page's image into the background view through the fragment's loading manager.
 * The view is hidden first.
 */
package com.torsano.ui.pager.pages

import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class LoadPageImageAction(
    private val holder: ImagePageFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val uri = (holder.imageViewModel.value as VideoPageViewModel).page.uri
        // The !! throws unless the fragment's view binding exists, so this must run while the view
        // is alive.
        val binding = holder.binding!!
        val imageView = binding.backgroundImage
        imageView.visibility = View.INVISIBLE
        // ImageLoadSuccessHandler gets the fragment and view, so it can act on them when the load
        // succeeds.
        val loadListener = com.torsano.support.ImageLoadListener(
            com.torsano.ui.pager.pages.ImageLoadSuccessHandler(
                holder,
                imageView
            )
        )
        holder.loadingManager.enqueueImage(
            imageView,
            uri,
            loadListener
        )
    }
}
