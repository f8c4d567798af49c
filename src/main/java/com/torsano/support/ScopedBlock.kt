/*
 * Holds a suspend block and runs it with the scope handed to execute.
 */
package com.torsano.support

import kotlinx.coroutines.CoroutineScope

internal class ScopedBlock(
    private val block: suspend CoroutineScope.() -> Unit
) {
    suspend fun execute(scope: CoroutineScope) {
        block(scope)
    }
}
