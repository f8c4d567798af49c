/*
 * When an image load fails, hides the playcard image; a null binding throws here.
 */
package com.torsano.ui.pager.pages

import android.view.View

import coil.request.ErrorResult

internal class PlaycardHider(
    private val host: VideoPageFragment,
) : (ErrorResult) -> Unit {

    override fun invoke(it: ErrorResult) {
        host.binding!!.storytellerVideoPagePlaycardImage.visibility = View.GONE
    }
}
