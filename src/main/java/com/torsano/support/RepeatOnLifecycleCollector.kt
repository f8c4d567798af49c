/*
 * Runs block every time owner reaches state, cancels it when owner drops below that state, and
 * returns once owner is destroyed.
 */
package com.torsano.support

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

suspend fun repeatOnLifecycleCollector(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit
) {
    owner.repeatOnLifecycle(state, block)
}
