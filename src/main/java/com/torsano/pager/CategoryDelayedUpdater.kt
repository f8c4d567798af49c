/*
 * Waits for the platform's medium animation duration, then clears the fragment's shared
 * transaction flag and publishes the category as the clips view model's selected item.
 */
package com.torsano.pager

import com.torsano.ui.pager.StorytellerClipsFragment
import kotlinx.coroutines.delay

class CategoryDelayedUpdater(private val fragment: StorytellerClipsFragment, private val category: String) {
    suspend fun invoke() {
        val animationDuration = fragment.requireContext().resources.getInteger(android.R.integer.config_mediumAnimTime)
        delay(animationDuration.toLong())
        StorytellerClipsFragment.hasTransactionInProgress = false
        val playbackViewModel = fragment.clipsViewModel
        playbackViewModel.selectedItem.value = category
    }
}
