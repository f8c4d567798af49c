/*
 * Lifecycle and flow helpers: one reruns a block each time the owner reaches RESUMED and cancels
 * it when the owner leaves that state, and the other debounces a Boolean state flow.
 */
package com.torsano.support

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

internal fun LifecycleOwner.launchWhenResumed(block: suspend CoroutineScope.() -> Unit) {
    this.lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.RESUMED, block)
    }
}

@OptIn(FlowPreview::class)
internal fun MutableStateFlow<Boolean>.debounceStateFlow(): Flow<Boolean> {
    // A true value waits 1,000 ms and is dropped if another value arrives first, while false
    // passes at once. For example, true followed by false within 500 ms emits only false.
    val debounced = debounce { triggerTime -> if (triggerTime) 1_000L else 0L }
    return flow {
        debounced.collect(BooleanFlowCollector(this))
    }
}
