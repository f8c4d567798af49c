/*
 * Writes each incoming pull-to-refresh level straight into the fragment's level state.
 */
package com.torsano.pager

import com.torsano.ui.pager.StorytellerClipsFragment

class PtrLevelSetter(private val fragment: StorytellerClipsFragment) {
  suspend operator fun invoke(level: Float) {
    fragment._ptrLevel.value = level
  }
}
