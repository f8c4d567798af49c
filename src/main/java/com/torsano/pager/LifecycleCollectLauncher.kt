/*
 * Ties subtitle collection to a lifecycle. Collection runs while the owner is at least in the
 * given state and stops when it drops below.
 */
package com.torsano.pager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

class LifecycleCollectLauncher(
  private val owner: LifecycleOwner,
  private val state: Lifecycle.State,
  private val fragment: StoriesViewModel
) {

  suspend operator fun invoke() {
      // repeatOnLifecycle cancels the block when the state is left and restarts it on re-entry;
      // this call suspends until the lifecycle is destroyed.
      owner.repeatOnLifecycle(state) {
      FlowCollectionLoop(fragment).invoke(this)
    }
  }

}
