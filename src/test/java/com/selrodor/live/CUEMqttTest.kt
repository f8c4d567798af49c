/*
 * Checks the MQTT path of the live SDK with the test acting as an operator. The config enables
 * MQTT, and a Paho client connects to the broker named by the cue.mqtt.url property. The client
 * subscribes to "watcher" before the SDK starts. A message the operator publishes on
 * live/<API_KEY> must light the torch, and a tone heard in the app must be published to "watcher"
 * as JSON.
 */
package com.selrodor.live

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import com.selrodor.live.broadcast.CUEBroadcastToneReceiver
import java.util.Collections
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
class CUEMqttTest {

    @Test
    fun liveTopicDrivesTheLiveControllerAndHeardTonesArePublishedToWatcher() {
        val app = RuntimeEnvironment.getApplication()
        serveConfig(config(usesMqtt = true)).use {
            // In-memory persistence keeps the test client from writing state files.
            val operator = MqttClient(System.getProperty("cue.mqtt.url"), MqttClient.generateClientId(), MemoryPersistence())
            operator.connect()
            // Synchronized because Paho delivers messages on its own thread while the test thread
            // reads the list.
            val watched = Collections.synchronizedList(mutableListOf<String>())
            operator.subscribe("watcher") { _, message -> watched.add(String(message.payload)) }
            try {
                val cameras = app.getSystemService(CameraManager::class.java)
                val camera = ShadowCameraCharacteristics.newCameraCharacteristics()
                shadowOf(camera).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
                shadowOf(cameras).addCamera("0", camera)
                CUEInit.initialize(app, API_KEY)
                Robolectric.buildActivity(CUEMainActivity::class.java).setup()

                // The operator's message on the live topic is heard as a live tone, and plays the live controller's
                // flash: the torch goes on.
                idleUntil {
                    // Published again on every poll because the app may not have subscribed yet.
                    // With QoS 1 and no retain flag, a message sent before the subscription is not
                    // delivered later.
                    operator.publish("live/$API_KEY", "live-torch".toByteArray(), 1, false)
                    Thread.sleep(100)
                    runCatching { shadowOf(cameras).getTorchMode("0") }.getOrDefault(false)
                }

                // A tone heard in the app goes to the watcher topic.
                idleUntil {
                    // Repeated for the same reason: a tone sent before the app's MQTT connection
                    // is up may never reach the broker.
                    CUEBroadcastToneReceiver.sendTone(app, "ls-1")
                    Thread.sleep(100)
                    watched.isNotEmpty()
                }
                // The exact payload, including key order, is compared as a string.
                assertEquals("{\"trigger\":\"ls-1\",\"apiKey\":\"$API_KEY\"}", watched.first())
            } finally {
                // Disconnected in finally so a failed assertion still releases the client.
                operator.disconnect()
            }
        }
    }
}
