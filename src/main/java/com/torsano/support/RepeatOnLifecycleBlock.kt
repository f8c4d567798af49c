/*
 * Wraps a coroutine block so that run() starts it each time the owner reaches minState and cancels
 * it when the lifecycle drops below that state. run suspends until the lifecycle is destroyed.
 */
package com.torsano.support

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal class RepeatOnLifecycleBlock(
    private val owner: LifecycleOwner,
    private val minState: Lifecycle.State,
    private val block: suspend CoroutineScope.() -> Unit,
) {
    suspend fun run() {
        owner.repeatOnLifecycle(minState) {
            block()
        }
    }
}
