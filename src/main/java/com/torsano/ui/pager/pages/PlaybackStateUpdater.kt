package com.torsano.ui.pager.pages

internal class PlaybackStateUpdater(
    private val host: PlayerPageViewModel,
) : (Boolean, Boolean) -> Unit {

    override fun invoke(refreshing: Boolean, loading: Boolean) {
        // Ready is cleared on loading or refreshing; refreshing counts only while not loading.
        if (loading || refreshing) {
            host.ready.value = false
        }

        host.refreshing.value = refreshing && !loading
    }
}
