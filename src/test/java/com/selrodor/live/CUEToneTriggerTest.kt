package com.selrodor.live

import com.selrodor.live.broadcast.CUEBroadcastToneReceiver
import com.selrodor.live.model.CUEData
import com.selrodor.live.model.CUETone
import com.selrodor.live.viewmodel.CUEDataViewModel
import com.selrodor.live.viewmodel.CUEToneViewModel
import com.selrodor.live.viewmodel.CUEViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CUEToneTriggerTest {

    @Test
    fun broadcastToneIsLookedUpInTheDownloadedConfig() {
        val app = RuntimeEnvironment.getApplication()
        serveConfig(config()).use { server ->
            CUEInit.initialize(app, API_KEY)
            val dataViewModel = CUEDataViewModel(app)
            val toneViewModel = CUEViewModelFactory(dataViewModel).create(CUEToneViewModel::class.java)
            val data = dataViewModel.cueData.values()
            val tones = toneViewModel.trigger.values()
            idleUntil { data.isNotEmpty() }
            assertEquals("/cue/$API_KEY.json", server.received().single().path)

            CUEBroadcastToneReceiver.sendTone(app, "upn-1")
            idleUntil { tones.size == 1 }
            CUEBroadcastToneReceiver.sendTone(app, "unknown")
            idleUntil { tones.size == 2 }
            assertEquals(listOf(7 to 1, CUETone.UNKNOWN_ID to 0), tones.map { it.id to it.type })

            // The downloaded config was cached, and a later start reads it before the network.
            assertEquals(1, CUEDataViewModel(app).cueData.values().also { idleUntil { it.isNotEmpty() } }
                .first().services.upns.size)
        }
    }
}
