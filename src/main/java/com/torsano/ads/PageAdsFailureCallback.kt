package com.torsano.ads

import com.torsano.ads3.AdData
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PageAdsFailureCallback(
    private val repository: AdRequestRepository,
    private val continuation: Continuation<AdData?>,
) : () -> Unit {
    /**
     * Logs the failure, then resumes with null so the waiting page request ends without an ad.
     */
    override fun invoke() {
        repository.loggingService.e("Error fetching page client ads", ClientAdsFetchException, "Storyteller")
        continuation.resume(null)
    }
}
