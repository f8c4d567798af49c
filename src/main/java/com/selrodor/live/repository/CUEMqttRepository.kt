/*
 * Wraps a Paho MQTT Android client that connects as soon as it is constructed, publishes UTF-8
 * string payloads and routes incoming messages to listeners registered per topic. The listeners
 * map is the shared state. subscribe records a listener and asks the broker for the topic only
 * when the connect token has been cleared or is complete and the client is connected. Otherwise
 * the successful connect callback replays every recorded pair through initSubscriptions.
 * unsubscribe drops the broker subscription only when a topic's last listener is removed.
 */
package com.selrodor.live.repository

import android.content.Context
import com.selrodor.live.R
import com.selrodor.live.utils.cue.CUELogger
import info.mqtt.android.service.MqttAndroidClient
import kotlin.text.Charsets
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage

internal class CUEMqttRepository(context: Context) {

    interface OnMessageListener {
        fun onMessageArrived(topic: String, payload: String)
    }

    companion object {
        private const val TAG = "CUEMqttRepository"

        /**
         * QoS 2 is MQTT's exactly-once level, and it is used for both publishing and subscribing.
         */
        private const val QOS = 2
    }

    private val client: MqttAndroidClient

    private val mqttCallback = object : MqttCallbackExtended {
        override fun connectComplete(reconnect: Boolean, serverUri: String?) {
            CUELogger.i(TAG, "Connection to MQTT established. reconnect=$reconnect")
        }

        override fun connectionLost(cause: Throwable?) {
            CUELogger.w(TAG, "Connection to MQTT server is lost", cause)
        }

        override fun messageArrived(topic: String, message: MqttMessage) {
            val payload = String(message.payload, Charsets.UTF_8)
            // Lookup is by the exact topic string, so a message whose topic matches only through a
            // wildcard filter reaches no listener.
            listeners[topic]?.forEach {
                it.onMessageArrived(topic, payload)
            }
        }

        override fun deliveryComplete(token: IMqttDeliveryToken?) {}
    }

    private var mqttToken: IMqttToken? = null

    private val listeners = mutableMapOf<String, MutableSet<OnMessageListener>>()

    init {
        // The broker URL comes from the cue.mqtt.url system property when it is set, otherwise
        // from the string resource, and each instance generates a fresh client id.
        client = MqttAndroidClient(
            context.applicationContext,
            System.getProperty("cue.mqtt.url") ?: context.getString(R.string.cue_mqtt_connection_url),
            MqttAsyncClient.generateClientId()
        )
        client.setCallback(mqttCallback)

        val options = MqttConnectOptions()
        options.isAutomaticReconnect = true
        // Automatic reconnect combined with a non-clean session asks the broker to keep session
        // state across drops.
        options.isCleanSession = false

        try {
            mqttToken = client.connect(options, null,
                object : MqttActionListener("mqtt connection") {
                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        super.onSuccess(asyncActionToken)

                        val bufferOpts = DisconnectedBufferOptions()
                        bufferOpts.isBufferEnabled = true
                        // While disconnected, at most one outgoing message is held for sending
                        // after reconnect.
                        bufferOpts.bufferSize = 1
                        client.bufferOpts = bufferOpts

                        // A null token makes `mqttToken?.isComplete != false` true, so later
                        // subscribe calls go straight to the broker.
                        mqttToken = null

                        // Listeners added before the connection finished were only recorded, so
                        // they are subscribed here, with one broker subscribe per listener.
                        initSubscriptions()
                    }
                })
        } catch (e: MqttException) {
            CUELogger.e(TAG, "Failed to connect to server", e)
        }
    }

    fun publish(topic: String, payload: String) {
        client.publish(topic, payload.toByteArray(Charsets.UTF_8), QOS, false,
            null, MqttActionListener("publish-$topic"))
    }

    private fun initSubscriptions() {
        listeners.keys.forEach { topic ->
            listeners[topic]?.forEach {
                subscribe(topic, it)
            }
        }
    }

    fun subscribe(topic: String, listener: OnMessageListener) {
        try {
            listeners.getOrPut(topic) { mutableSetOf() }.add(listener)

            // For example, during the initial connect the token is non-null and isComplete is
            // false, so the condition fails and the topic waits for initSubscriptions; after
            // success the token is null and the condition passes.
            if (mqttToken?.isComplete != false && client.isConnected) {
                client.subscribe(topic, QOS, null, MqttActionListener("subscription"))
            }
        } catch (e: MqttException) {
            CUELogger.e(TAG, "Failed to subscribe to topic", e)
        }
    }

    fun unsubscribe(topic: String, listener: OnMessageListener) {
        // A topic that never had listeners returns without contacting the broker.
        val topicListeners = listeners[topic] ?: return

        topicListeners.remove(listener)
        if (topicListeners.isEmpty()) {
            client.unsubscribe(topic)
        }
    }

    /**
     * Shared listener that only logs the named action's outcome; the connect listener extends it
     * to run setup on success.
     */
    private open class MqttActionListener(private val name: String) : IMqttActionListener {

        override fun onSuccess(asyncActionToken: IMqttToken?) {
            CUELogger.d(TAG, "$name success")
        }

        override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
            CUELogger.e(TAG, "$name failed", exception)
        }
    }
}
