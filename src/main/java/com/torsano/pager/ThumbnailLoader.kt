/*
 * Loads the bitmap stored under clipId in bookmarks into the image view through Coil, then shows
 * the view; a clipId of 0 or a missing bitmap skips the load.
 */
package com.torsano.pager

import android.graphics.Bitmap
import android.view.View
import coil.imageLoader
import coil.request.ImageRequest

class ThumbnailLoader(
    private val holder: StoriesViewModel
) {
    fun load() {
        if (holder.clipId != 0L) {
            val bitmap: Bitmap? = holder.bookmarks.getBitmap(holder.clipId)
            if (bitmap != null) {
                val imageView = holder.imageView
                imageView.context.imageLoader.enqueue(
                    ImageRequest.Builder(imageView.context)
                        .data(bitmap)
                        .target(imageView)
                        .build()
                )
            }
        }
        // Runs on every path, so the view becomes visible while the request is pending or with no
        // image at all.
        holder.imageView.visibility = View.VISIBLE
    }
}
