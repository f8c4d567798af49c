/*
 * Coroutine job that waits 200 ms and then runs ClearFeedLambda on the clips repository's IO
 * dispatcher.
 */
package com.torsano.pager

import com.torsano.clips2.ClearFeedLambda
import com.torsano.clips2.ClipsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class PreloadDelayJob(private val clipPagerViewModel: ClipPagerViewModel) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Cancelling the caller during this delay stops the clear from ever running.
    delay(200)
    (clipPagerViewModel.config.clipsRepository as ClipsRepository).let { repository ->
      withContext(repository.ioDispatcher) { ClearFeedLambda(repository)() }
    }
  }
}
