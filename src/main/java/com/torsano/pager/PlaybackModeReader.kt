/*
 * Reads the playback mode passed to the pager activity through its intent. It resolves the mode's
 * string name to a PlaybackMode.
 */
package com.torsano.pager

import com.torsano.analytics.PlaybackModeLookup
import com.torsano.domain.entities.PlaybackMode

class PlaybackModeReader(private val activity: BasePagerActivity) : () -> PlaybackMode {
  override operator fun invoke(): PlaybackMode {
      // A missing extra fails fast with IllegalArgumentException carrying this message, instead of
      // passing null to the lookup.
      val mode = requireNotNull(activity.intent.getStringExtra("ARG_PLAYBACK_MODE")) {
        "Intent missing required extra: [playbackMode] ARG_PLAYBACK_MODE"
      }
      return PlaybackModeLookup.findByMode(mode)
  }
}
