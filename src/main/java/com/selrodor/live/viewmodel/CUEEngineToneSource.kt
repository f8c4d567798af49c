package com.selrodor.live.viewmodel

import android.content.Context
import com.selrodor.live.utils.cue.CUELogger

/**
 * Stand-in for the microphone tone detector (a device): it listens to nothing, so no tone comes from here; tones
 * arrive by broadcast and MQTT.
 */
internal class CUEEngineToneSource(context: Context, callback: CUEToneLiveData.CueToneCallback) : CUEToneSource(callback) {
    override val name: String = "engine"

    override fun start() {
        CUELogger.d(name, "Tone detector has no microphone here")
    }

    override fun stop() {}
}
