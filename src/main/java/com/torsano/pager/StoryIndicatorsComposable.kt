/*
 * Draws the live indicator chip styled with the fragment's theme.
 */
package com.torsano.pager

import androidx.compose.runtime.Composable
import com.torsano.chips.PlayerLiveChip

@Composable
internal fun StoryIndicatorsComposable(fragment: StoryFragment) {
  PlayerLiveChip(theme = fragment.theme)
}
