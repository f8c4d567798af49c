/*
 * Syncs user activity through the shared use case when invoked; the scope argument is unused.
 */
package com.torsano

import kotlinx.coroutines.CoroutineScope

internal class SaveUserActivityStatusCoroutine: suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Storyteller.saveUserActivityStatusUseCase.syncUserActivity()
    }
}
