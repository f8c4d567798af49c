/*
 * Loads the current clip's playcard bitmap and sets it on the playcard view; needs an attached
 * fragment and a non-null binding.
 */
package com.torsano.pager

import android.graphics.Bitmap

class PlaycardLoader2(private val fragment: StoryPageFragment) {
    suspend fun load() {
        val clip = fragment.viewModel.currentClipState.value
        val bitmap: Bitmap = fragment.loadingManager.loadBitmap(clip.playcardUri, fragment.requireContext())
        fragment.binding!!.storytellerStoryPagerPlaycard.setImageBitmap(bitmap)
    }
}
