/*
 * Reads the playback mode string from a StoryFragment's arguments and maps it to a PlaybackMode
 * through PlaybackModeLookup.
 */
package com.torsano.pager

import com.torsano.analytics.PlaybackModeLookup
import com.torsano.domain.entities.PlaybackMode

internal class PlaybackModeArgument(private val fragment: StoryFragment) : Function0<PlaybackMode> {

    override operator fun invoke(): PlaybackMode {
        val arguments = fragment.requireArguments()
        // An absent string throws IllegalArgumentException with this message, and requireArguments
        // throws if the fragment has no arguments.
        val mode = requireNotNull(arguments.getString("ARG_PLAYBACK_MODE")) {
            "Bundle missing required extra: [playbackMode] ARG_PLAYBACK_MODE"
        }
        return PlaybackModeLookup.findByMode(mode)
    }
}
