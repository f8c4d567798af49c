package com.selrodor.live.model

/**
 * What the "watcher" MQTT topic gets for each heard tone.
 */
internal data class CUEToneWatcherPayload(val trigger: String, val apiKey: String)
