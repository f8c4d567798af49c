package com.torsano.ui.list

import com.torsano.domain.entities.Error

public interface StorytellerListViewDelegate {
  /**
   * error is null when the load succeeded.
   */
  public fun onDataLoadComplete(success: Boolean, error: Error?, dataCount: Int): Unit
  public fun onDataLoadStarted(): Unit
  public fun onPlayerDismissed(): Unit
}
