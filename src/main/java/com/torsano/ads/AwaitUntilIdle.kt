/*
 * Waits on ready while isLoading is true, then runs action.
 */
package com.torsano.ads

internal suspend fun AdsCoordinator.awaitUntilIdle(action: () -> Unit) {
    while (this.isLoading.get()) this.ready.await()
    action()
}
