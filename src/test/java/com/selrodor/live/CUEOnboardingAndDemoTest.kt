/*
 * Drives the main activity's onboarding and demo mode under Robolectric. The first test clicks
 * through the onboarding pages, checking each title and recording the permissions each click
 * requests. It then checks that the onboarding view is gone. The second test replaces the served
 * config with one naming a demo light show, picks the demo from the navigation menu, and waits for
 * the show's image fetch and then its blue colour.
 */
package com.selrodor.live

import android.Manifest
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CUEOnboardingAndDemoTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun onboardingPagesAskForEachMissingPermission() {
        serveConfig("{}").use {
            CUEInit.initialize(app, API_KEY)
            val activity = Robolectric.buildActivity(CUEMainActivity::class.java).setup().get()
            // Returns null once the onboarding view is no longer in the layout, which is how the
            // end of onboarding is detected.
            fun title() = activity.findViewById<TextView>(R.id.cue_onboarding_title)?.text?.toString()
            val asked = mutableListOf<List<String>>()
            for (expected in listOf("Live events", "Microphone", "Camera and photos")) {
                // Page changes are posted to the main looper, so it is idled before each title is
                // read.
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals(expected, title())
                activity.findViewById<View>(R.id.cue_onboarding_submit).performClick()
                // lastRequestedPermission holds the latest request so far. A click that requests
                // nothing adds nothing new, which is why the first entry is the microphone and not
                // the "Live events" page.
                shadowOf(activity).lastRequestedPermission?.let { asked.add(it.requestedPermissions.toList()) }
            }
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(title())
            assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.first())
            assertEquals(listOf(Manifest.permission.CAMERA), asked.last())
        }
    }

    @Test
    fun demoModePrefetchesTheDemoShowThenPlaysIt() {
        val blue = 0xFF0000FF.toInt()
        // The config is first served as "{}" and then replaced at cue/<API_KEY>.json with one
        // whose demoTriggerLightShow names "ls-demo". That show starts with an item pointing at
        // show.png on the same stub.
        serveConfig("{}").use { server ->
            server.put("cue/$API_KEY.json", """{"demoTriggerLightShow": "ls-demo", "services": {"lightShows": [
                {"service": {"id": 4, "triggers": [{"symbol": "ls-demo"}]}, "lightShowJson": [
                {"type": 16, "startTime": 0, "duration": 100, "url": "${server.baseUrl()}show.png"},
                {"type": 5, "startTime": 0, "duration": 200, "colors": [$blue, 0, 0], "probabilities": [1, 0, 0]}]}]}}""")
            // Three bytes served as image/png; only the fact that the image is requested is
            // checked.
            server.put("show.png", "image/png", byteArrayOf(1, 2, 3))
            CUEInit.initialize(app, API_KEY)
            val activity = Robolectric.buildActivity(CUEMainActivity::class.java).setup().get()
            idleUntil { app.fileList().contains("CUEDataV2.json") }
            shadowOf(Looper.getMainLooper()).idle()

            activity.findViewById<NavigationView>(R.id.cue_navigation_view).menu.performIdentifierAction(R.id.cue_demo_lightshow, 0)
            // The image must be fetched before the colour is checked, so the prefetch is observed
            // separately from the playing.
            idleUntil { server.received().any { it.path == "/show.png" } }
            val screen = activity.findViewById<View>(R.id.cue_content)
            // The show's colour animation runs on the main looper's clock.
            idleUntil {
                // Each poll advances the main looper by 50 ms, so the colour animation progresses
                // until the screen turns blue.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                (screen.background as ColorDrawable).color == blue
            }
        }
    }
}
