package com.selrodor.live

import com.selrodor.live.broadcast.CUEBroadcastToneReceiver
import com.selrodor.live.model.CUETone
import com.selrodor.live.viewmodel.CUEDataViewModel
import com.selrodor.live.viewmodel.CUEToneViewModel
import com.selrodor.live.viewmodel.CUEViewModelFactory
import com.selrodor.live.viewmodel.lightshow.CUELightShowViewModel
import com.selrodor.live.viewmodel.lightshow.StrobeRequest
import com.selrodor.live.viewmodel.lightshow.TorchRequest
import java.util.Collections
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CUEMqttTest {

    @Test
    fun liveTopicDrivesTheLiveControllerAndHeardTonesArePublishedToWatcher() {
        val app = RuntimeEnvironment.getApplication()
        serveConfig(config(usesMqtt = true)).use {
            val operator = MqttClient(System.getProperty("cue.mqtt.url"), MqttClient.generateClientId(), MemoryPersistence())
            operator.connect()
            val watched = Collections.synchronizedList(mutableListOf<String>())
            operator.subscribe("watcher") { _, message -> watched.add(String(message.payload)) }
            try {
                CUEInit.initialize(app, API_KEY)
                val dataViewModel = CUEDataViewModel(app)
                val tones = CUEViewModelFactory(dataViewModel).create(CUEToneViewModel::class.java).trigger.values()
                val data = dataViewModel.cueData.values()

                // The operator's message on the live topic is heard as a live tone, and plays the live controller's flash.
                idleUntil {
                    operator.publish("live/$API_KEY", "live-torch".toByteArray(), 1, false)
                    Thread.sleep(100)
                    tones.isNotEmpty()
                }
                assertEquals(CUETone.LIVE_ID to 5, tones.last().id to tones.last().type)
                val lightShow = CUELightShowViewModel(app)
                val requests = lightShow.request.values()
                lightShow.playTone(data.last(), tones.last(), null)
                assertEquals(listOf(StrobeRequest.OFF, TorchRequest.ON), requests)

                // A tone heard in the app goes to the watcher topic.
                idleUntil {
                    CUEBroadcastToneReceiver.sendTone(app, "ls-1")
                    Thread.sleep(100)
                    watched.isNotEmpty()
                }
                assertEquals("{\"trigger\":\"ls-1\",\"apiKey\":\"$API_KEY\"}", watched.first())
            } finally {
                operator.disconnect()
            }
        }
    }
}
