/*
 * Logs a failed client-ad fetch under the Storyteller tag, then resumes the waiting coroutine with
 * null, so that page gets no ad.
 */
package com.torsano.ads

import com.torsano.ads3.AdData
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class PageAdsFailureCallback(
    private val repository: AdRequestRepository,
    private val continuation: Continuation<AdData?>,
) : () -> Unit {
    override fun invoke() {
        repository.loggingService.error("Error fetching page client ads", ClientAdsFetchException.INSTANCE, "Storyteller")
        continuation.resume(null)
    }
}
