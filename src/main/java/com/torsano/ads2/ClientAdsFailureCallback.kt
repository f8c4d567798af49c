/*
 * Handles a failed client-ad fetch by logging it and resuming the suspended caller with no ad.
 */
package com.torsano.ads2

import com.torsano.ads3.AdData
import kotlinx.coroutines.CancellableContinuation

internal class ClientAdsFailureCallback(
    private val fetcher: StorytellerAdRepository,
    private val continuation: CancellableContinuation<AdData?>
) : Function0<Unit> {

    override fun invoke() {
        fetcher.loggingService.error(
            msg = "Error fetching client ads",
            error = ClientAdsFetchError.INSTANCE,
            tag = "Storyteller"
        )
        // Resumes with success(null) rather than an exception, so the caller sees a missing ad
        // instead of a throw.
        continuation.resumeWith(Result.Companion.success(null))
    }
}
