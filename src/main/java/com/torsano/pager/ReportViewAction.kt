/*
 * Looks up the analytics tracker's record for the view model's current clip id.
 */
package com.torsano.pager

internal fun reportViewAction(isVisible: Boolean, viewModel: ClipViewModel) {
    viewModel.clip.apply {
        viewModel.clipPagerAnalyticsTracker.getClipRecord(id)
    }
}
