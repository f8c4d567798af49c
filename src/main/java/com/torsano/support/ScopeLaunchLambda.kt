/*
 * run() calls the stored block directly, with scope as its receiver, and launches no new
 * coroutine.
 */
package com.torsano.support

import kotlinx.coroutines.CoroutineScope

internal class ScopeLaunchLambda(
    private val scope: CoroutineScope,
    private val block: suspend CoroutineScope.() -> Unit,
) {
    suspend fun run() {
        scope.block()
    }
}
