/*
 * Passes tones that arrive by broadcast to the tone callback, but only between start, which
 * registers the receiver, and stop, which unregisters it.
 */
package com.selrodor.live.viewmodel

import android.content.Context
import com.selrodor.live.broadcast.CUEBroadcastToneReceiver

/**
 * Tones sent in the app with CUEBroadcastToneReceiver.sendTone.
 */
internal class CUEBroadcastToneSource(context: Context, callback: CUEToneLiveData.CueToneCallback) : CUEToneSource(callback) {
    override val name: String = "broadcast"

    /**
     * Using the application context means register and unregister both get the same context.
     */
    private val context = context.applicationContext

    private val receiver = object : CUEBroadcastToneReceiver() {
        override fun onToneReceived(data: String) {
            // Broadcast tones use mode 0, while MQTT tones use 2, and the data is passed on
            // untrimmed.
            callback.onCUEToneHeard(0, data, 0, this@CUEBroadcastToneSource)
        }
    }

    override fun start() = receiver.register(context)

    override fun stop() = receiver.unregister(context)
}
