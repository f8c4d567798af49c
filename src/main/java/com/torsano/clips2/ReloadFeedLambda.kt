/*
 * Runs RefreshFeedLambda on the I/O dispatcher, using the scope of the withContext block as the
 * receiver that its invoke requires.
 */
package com.torsano.clips2

import kotlinx.coroutines.withContext

class ReloadFeedLambda(
    private val manager: ClipsRepository
) {
    suspend operator fun invoke() {
        withContext(manager.ioDispatcher) {
            RefreshFeedLambda(manager = manager).run {
                this@withContext.invoke()
            }
        }
    }
}
