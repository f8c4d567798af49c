package com.torsano.ui.pager.pages

internal class PlaybackStateUpdater(
    private val host: PlayerPageViewModel,
) : (Boolean, Boolean) -> Unit {

    override fun invoke(buffering: Boolean, playing: Boolean) {
        // Ready is cleared on playing or buffering; buffering shows as refreshing only while not
        // playing.
        if (playing || buffering) {
            host.ready.value = false
        }

        host.refreshing.value = buffering && !playing
    }
}
