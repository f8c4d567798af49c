/*
 * Covers UPN screen types other than the plain web page: an image carousel with auto-swipe, a map,
 * and a UPN whose page URL is empty until a later config supplies it. Each test serves a config
 * from the stub host, starts the SDK and its main activity, sends a tone, and waits with idleUntil
 * for the fragment's views before asserting on them.
 */
package com.selrodor.live

import android.graphics.Bitmap
import android.os.Looper
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.SupportMapFragment
import com.google.gson.Gson
import com.selrodor.live.broadcast.CUEBroadcastToneReceiver
import com.selrodor.live.fragments.CUEUpnFragment
import com.selrodor.live.model.CUEData
import java.io.ByteArrayOutputStream
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CUEUpnScreensTest {

    @Test
    fun imageCarouselSwipesByItselfAndMapShowsThePlace() {
        val app = RuntimeEnvironment.getApplication()
        // Encodes a blank square bitmap of the given side as PNG bytes; the distinct sizes let the
        // test tell the served images apart by their drawable's intrinsic width.
        fun png(size: Int) = ByteArrayOutputStream().also { Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        serveConfig("{}").use { server ->
            server.put("cue/$API_KEY.json", """{"services": {"upns": [
                {"service": {"id": 7, "triggers": [{"symbol": "upn-images"}]}, "upnJson": {"type": "Image", "autoSwipe": true,
                 "autoSwipeDuration_seconds": 2, "images": ["${server.baseUrl()}g1.png", "${server.baseUrl()}g2.png"]}},
                {"service": {"id": 8, "triggers": [{"symbol": "upn-map"}]}, "upnJson": {"type": "Map View",
                 "latitude": 28.5392, "longitude": -81.3839, "locationTitle": "Arena"}}]}}""")
            server.put("g1.png", "image/png", png(8)).put("g2.png", "image/png", png(16))
            CUEInit.initialize(app, API_KEY)
            val activity = Robolectric.buildActivity(CUEMainActivity::class.java).setup().get()
            idleUntil { app.fileList().contains("CUEDataV2.json") }

            CUEBroadcastToneReceiver.sendTone(app, "upn-images")
            idleUntil { activity.findViewById<ViewPager>(R.id.cue_upn_images) != null }
            val pager = activity.findViewById<ViewPager>(R.id.cue_upn_images)
            // Two image URLs give two pager pages and two indicator views.
            assertEquals(2, pager.adapter!!.count)
            assertEquals(2, activity.findViewById<LinearLayout>(R.id.cue_upn_indicators).childCount)
            idleUntil { (0..1).all { (pager.getChildAt(it) as ImageView).drawable != null } }
            // URLs that differ only in digits keep their own files: each page shows its own image.
            assertEquals(setOf(8, 16), (0..1).map { (pager.getChildAt(it) as ImageView).drawable.intrinsicWidth }.toSet())
            // 2100 ms of virtual time just passes the autoSwipeDuration_seconds of 2, so the pager
            // advances once, from page 0 to page 1.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
            assertEquals(1, pager.currentItem)

            // The up arrow leaves the UPN, as back does.
            shadowOf(activity).clickMenuItem(android.R.id.home)
            // An empty back stack shows that the UPN was popped.
            assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
            CUEBroadcastToneReceiver.sendTone(app, "upn-map")
            idleUntil { (activity.supportFragmentManager.findFragmentById(R.id.cue_content) as? CUEUpnFragment)?.view != null }
            val upn = activity.supportFragmentManager.findFragmentById(R.id.cue_content) as CUEUpnFragment
            // The map is a child fragment of the UPN fragment, held in its map container.
            assertTrue(upn.childFragmentManager.findFragmentById(R.id.cue_upn_map) is SupportMapFragment)
        }
    }

    @Test
    fun aUpnWithoutItsPageStartsWhenTheNextConfigGivesIt() {
        val app = RuntimeEnvironment.getApplication()
        // An empty pageUrl leaves the UPN with no page to load when the tone first opens it.
        serveConfig(config(pageUrl = "")).use {
            CUEInit.initialize(app, API_KEY)
            val activity = Robolectric.buildActivity(CUEMainActivity::class.java).setup().get()
            idleUntil { app.fileList().contains("CUEDataV2.json") }
            CUEBroadcastToneReceiver.sendTone(app, "upn-1")
            idleUntil { (activity.supportFragmentManager.findFragmentById(R.id.cue_content) as? CUEUpnFragment)?.view != null }
            val upn = activity.supportFragmentManager.findFragmentById(R.id.cue_content) as CUEUpnFragment

            // the config's next download, as its live data hands it on
            upn.onCUEDataUpdate(Gson().fromJson(config(pageUrl = "http://127.0.0.1:1/upn-page"), CUEData::class.java))
            // The web view is looked up as nullable, so if no web view was created the comparison
            // gets null and fails instead of throwing.
            assertEquals("http://127.0.0.1:1/upn-page", activity.findViewById<WebView?>(R.id.cue_upn_webview)?.let { shadowOf(it).lastLoadedUrl })
        }
    }
}
