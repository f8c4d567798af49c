/*
 * Resets the current clip's tracker record: index to zero, position to the current time in
 * milliseconds.
 */
package com.torsano.pager

internal fun resetTimestampAction(viewModel: ClipViewModel) {
    viewModel.clipPagerAnalyticsTracker.getClipRecord(viewModel.clip.id).apply {
        index = 0
        position = System.currentTimeMillis()
    }
}
