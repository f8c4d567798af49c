/*
 * Remembers the marker of the list whose tile was last opened, so that only tiles with that same
 * marker animate.
 */
package com.torsano.ui.compose.viewmodel

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class StorytellerTileAnimationController @Inject constructor() {
  private var currentListMarker: String = ""

  fun openTile(listMarker: String) {
    currentListMarker = listMarker
  }

  fun shouldAnimate(listMarker: String): Boolean =
    currentListMarker == listMarker
}
