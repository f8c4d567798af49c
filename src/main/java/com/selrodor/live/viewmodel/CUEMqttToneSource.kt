package com.selrodor.live.viewmodel

import android.content.Context
import com.selrodor.live.model.CUEData
import com.selrodor.live.repository.CUEMqttRepository
import com.selrodor.live.repository.CUEStore

/**
 * Live tones from the operator: each message on the topic "live/<API key>" is a tone symbol, heard as a live tone
 * (mode 2). It listens only while started and while the config uses MQTT.
 */
internal class CUEMqttToneSource(context: Context, callback: CUEToneLiveData.CueToneCallback) : CUEToneSource(callback) {
    override val name: String = "mqtt"

    private val context = context.applicationContext
    private var mqtt: CUEMqttRepository? = null
    private var enabled = false
    private var started = false
    private var topic: String? = null

    private val listener = object : CUEMqttRepository.OnMessageListener {
        override fun onMessageArrived(topic: String, payload: String) {
            callback.onCUEToneHeard(2, payload.trim(), 0, this@CUEMqttToneSource)
        }
    }

    override fun apply(cueData: CUEData) {
        val wasStarted = started
        stop()
        enabled = cueData.usesMqtt
        if (wasStarted) start()
    }

    override fun start() {
        started = true
        if (!enabled || topic != null) return
        val client = mqtt ?: CUEMqttRepository(context).also { mqtt = it }
        topic = TOPIC_PREFIX + CUEStore.getApiKey()
        client.subscribe(topic!!, listener)
    }

    override fun stop() {
        started = false
        val subscribed = topic ?: return
        topic = null
        mqtt?.unsubscribe(subscribed, listener)
    }

    private companion object {
        const val TOPIC_PREFIX = "live/"
    }
}
