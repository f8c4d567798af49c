package com.torsano.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.channels.TickerMode

/**
 * While enabled, adds [period] to the tracked count and notifies the callback on every tick.
 * Use setEnabled() to pause and resume tracking.
 */
internal class PeriodicTicker(
    private val coroutineScope: CoroutineScope,
    private val period: Long,
    private val ticks: ReceiveChannel<Unit>
) : ProgressTracker() {

    /**
     * Being conflated keeps only the latest state, so setEnabled does not suspend and the paused
     * loop sees the newest value.
     */
    private val signals = Channel<Boolean>(Channel.CONFLATED)

    private var enabled = false
    val isEnabled: Boolean get() = enabled

    init {
        startTicking()
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        // This wakes the loop if it is paused in signals.receive().
        signals.trySend(enabled)
    }

    /**
     * By default a fixed-period ticker fires every 20 ms after a 20 ms delay, adding 20 to the
     * value per tick.
     */
    @OptIn(ObsoleteCoroutinesApi::class)
    constructor(coroutineScope: CoroutineScope) : this(
        coroutineScope,
        20,
        ticker(
            20,
            20,
            coroutineScope.coroutineContext,
            TickerMode.FIXED_PERIOD
        )
    )

    private fun startTicking() {
        coroutineScope.launch {
            while (true) {
                if (enabled) {
                    ticks.receive() // wait for the next tick
                    // This throws if the scope was cancelled during the wait.
                    ensureActive()
                    if (enabled) { // may have been disabled while waiting
                        count += period
                        callback?.invoke()
                    }
                } else {
                    // paused until the next setEnabled() signal
                    signals.receive()
                }
            }
        }
    }
}
