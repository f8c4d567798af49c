/*
 * Runs when an image request succeeds. It sets the image view model's playing state to true when
 * the page id check passes, then makes the image view visible. The success result itself is never
 * read.
 */
package com.torsano.ui.pager.pages

import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import coil.request.SuccessResult

internal class ImageLoadSuccessHandler(
    private val host: ImagePageFragment,
    private val imageView: AppCompatImageView,
) : (SuccessResult) -> Unit {

    override fun invoke(it: SuccessResult) {
        val imageViewModel = host.imageViewModel.value
        val pageId = host.imageViewModel.value.pageId

        if (pageId == imageViewModel.pageId) {
            imageViewModel.playingStateFlow.value = true
        }

        imageView.visibility = View.VISIBLE
    }
}
