/*
 * Checks that a broadcast tone opens the screen the downloaded config gives it. The test registers
 * an analytics receiver, serves config() from the stub host, starts the SDK and its main activity,
 * sends tones, and then inspects the fragment, the web view and the logged events. It waits with
 * idleUntil because the config download and the file write happen off the main looper.
 */
package com.selrodor.live

import android.os.Bundle
import android.webkit.WebView
import com.selrodor.live.analytics.CUEAnalytics
import com.selrodor.live.analytics.CUEAnalyticsReceiver
import com.selrodor.live.broadcast.CUEBroadcastToneReceiver
import com.selrodor.live.fragments.CUEUpnFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CUEToneTriggerTest {

    @Test
    fun broadcastToneIsLookedUpInTheDownloadedConfigAndOpensItsScreen() {
        val app = RuntimeEnvironment.getApplication()
        val events = mutableListOf<Pair<String, String?>>()
        // Only logEvent records anything, as (event name, "trigger" extra) pairs, so the exact
        // list asserted below holds every event the tones caused.
        CUEAnalytics.register(app, object : CUEAnalyticsReceiver() {
            override fun setBreadcrumb(key: String, value: String) {}
            override fun logEvent(eventName: String, params: Bundle) { events.add(eventName to params.getString("trigger")) }
            override fun logError(errorMessage: String, throwable: Throwable?) {}
        })
        serveConfig(config(pageUrl = "http://127.0.0.1:1/upn-page")).use { server ->
            CUEInit.initialize(app, API_KEY)
            val activity = Robolectric.buildActivity(CUEMainActivity::class.java).setup().get()
            idleUntil { server.received().isNotEmpty() && app.fileList().contains("CUEDataV2.json") }
            // single() also checks that the config was fetched once, at the path built from the
            // endpoint template that serveConfig set.
            assertEquals("/cue/$API_KEY.json", server.received().single().path)

            // No trigger in config() has this symbol, so it must open nothing and log nothing; the
            // one-element event list asserted below shows that.
            CUEBroadcastToneReceiver.sendTone(app, "unknown")
            CUEBroadcastToneReceiver.sendTone(app, "upn-1")
            idleUntil { activity.supportFragmentManager.findFragmentById(R.id.cue_content) is CUEUpnFragment }
            idleUntil { events.isNotEmpty() }
            val page = activity.findViewById<WebView>(R.id.cue_upn_webview)
            assertEquals("http://127.0.0.1:1/upn-page", shadowOf(page).lastLoadedUrl)
            assertEquals(listOf("upn" to "upn-1"), events)
            // The button list comes from the UPN's buttons entry in config(), so its first button
            // must be on screen.
            assertTrue(activity.findViewById<android.view.View>(R.id.cue_upn_button_01).isShown)
        }
    }
}
