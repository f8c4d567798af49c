package com.torsano.data

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Whether the story player is held (paused by an overlay, e.g. a sheet or a link screen); page
 * timers wait while it is true.
 */
class PlaybackTracker {
    val isOnHold: MutableStateFlow<Boolean> = MutableStateFlow(false)
}
