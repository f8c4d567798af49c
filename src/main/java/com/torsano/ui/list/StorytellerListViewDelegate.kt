package com.torsano.ui.list

import com.torsano.domain.entities.Error

public interface StorytellerListViewDelegate {
  /**
   * error is always passed, even when success is true.
   */
  public fun onDataLoadComplete(success: Boolean, error: Error, dataCount: Int): Unit
  public fun onDataLoadStarted(): Unit
  public fun onPlayerDismissed(): Unit
}
