package com.torsano.ui.pager.pages

import com.torsano.analytics.PlaybackModeLookup
import com.torsano.domain.entities.PlaybackMode

internal class PlaybackModeArgument(
    private val fragment: StoryPagerFragment,
) : () -> PlaybackMode? {
    override fun invoke(): PlaybackMode? {
        // A missing key throws; a present string is passed to findByMode, which throws on an
        // unknown mode.
        return PlaybackModeLookup.findByMode(
            fragment.requireArguments().getString("ARG_PLAYBACK_MODE")
                ?: throw IllegalArgumentException(
                    "Bundle missing required extra: [playbackMode] ARG_PLAYBACK_MODE"
                ))
    }

}
