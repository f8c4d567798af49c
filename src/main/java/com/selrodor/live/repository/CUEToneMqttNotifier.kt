/*
 * Sends each logged tone's trigger, together with the current API key, as JSON to the "watcher"
 * MQTT topic. Nothing is published until apply enables it, although the MQTT connection opens when
 * this notifier is constructed.
 */
package com.selrodor.live.repository

import android.content.Context
import com.selrodor.live.model.CUEData
import com.selrodor.live.model.CUETone
import com.selrodor.live.model.CUEToneWatcherPayload
import com.google.gson.Gson

internal class CUEToneMqttNotifier(context: Context) {

    private val mqttClient = CUEMqttRepository(context)

    private val topic: String = "watcher"

    private var enabled: Boolean = false
    private var isDryRun: Boolean = false

    private val gson = Gson()

    fun apply(cueData: CUEData) {
        this.enabled = cueData.usesMqtt || cueData.usesMqttDryRun
        this.isDryRun = cueData.usesMqttDryRun
    }

    fun logTone(tone: CUETone) {
        // For example, usesMqtt false with usesMqttDryRun true gives enabled true and isDryRun
        // true, so no message is published.
        if (enabled && !isDryRun) {
            val payload = CUEToneWatcherPayload(
                tone.trigger,
                CUEStore.getApiKey(),
            )

            mqttClient.publish(topic, gson.toJson(payload))
        }
    }
}
