/*
 * True only when ready, fully visible, not paused and not loading; any other combination gives
 * false.
 */
package com.torsano.ui.pager.pages

internal class ShouldAutoAdvanceCombiner : (Boolean, Boolean, Boolean, Boolean) -> Boolean {
    override fun invoke(isPaused: Boolean, isReady: Boolean, isFullyVisible: Boolean, isLoading: Boolean) =
        isReady && !isPaused && isFullyVisible && !isLoading
}
