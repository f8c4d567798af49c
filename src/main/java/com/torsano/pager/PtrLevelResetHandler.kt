/*
 * Error handler for the pull-to-refresh level flow. On any failure it resets the fragment's level
 * to zero.
 */
package com.torsano.pager

import com.torsano.ui.pager.StorytellerClipsFragment
import kotlinx.coroutines.flow.FlowCollector

class PtrLevelResetHandler(private val fragment: StorytellerClipsFragment) {
  suspend operator fun invoke(collector: FlowCollector<Float>, e: Throwable) {
    // No value is emitted to collector, so downstream sees no final item.
    fragment._ptrLevel.value = 0f
  }
}
