package com.torsano.ads

import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.stories.Story

/**
 * Request to open [story] for [openedReason], with or without a smooth transition.
 */
internal data class ValidStoryChangeRequest(
  val story: Story,
  val openedReason: OpenedReason,
  val smooth: Boolean,
) : OpenedState() {
  override val reason: OpenedReason
    get() = openedReason

  /**
   * The smooth flag doubles as the enabled state exposed through OpenedState.
   */
  override val isEnabled: Boolean
    get() = smooth
}
