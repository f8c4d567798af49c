package com.torsano.ui.pager.pages

import com.torsano.domain.entities.PlaybackMode

internal class PlaybackModeArgument(
    private val fragment: StoryPagerFragment,
) : () -> PlaybackMode? {
    override fun invoke(): PlaybackMode? {
        // A missing key throws; a present string is passed to findByMode, whose result may be
        // null.
        return PlaybackMode.findByMode(
            fragment.requireArguments().getString("ARG_PLAYBACK_MODE")
                ?: throw IllegalArgumentException(
                    "Bundle missing required extra: [playbackMode] ARG_PLAYBACK_MODE"
                ))
    }

}
