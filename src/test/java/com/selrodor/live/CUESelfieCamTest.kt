/*
 * Runs a selfie-cam show end to end against stub servers. A custom analytics receiver records
 * breadcrumbs, and a CueScoreServer stands in for the video board. The config serves a selfie cam
 * triggered by "sc-1". After the tone, the test switches camera mode, takes a picture, and checks
 * the breadcrumbs and the cropped file size. It then shares the picture, waits for the forwarding
 * intent and sends it to the video board.
 */
package com.selrodor.live

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.selrodor.live.analytics.CUEAnalytics
import com.selrodor.live.analytics.CUEAnalyticsReceiver
import com.selrodor.live.broadcast.CUEBroadcastToneReceiver
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.CueScoreServer

@RunWith(RobolectricTestRunner::class)
class CUESelfieCamTest {

    @Test
    fun selfieCamTakesAFilteredPictureToShareAndSendToTheVideoBoardWithCameraBreadcrumbs() {
        val app = RuntimeEnvironment.getApplication()
        val breadcrumbs = mutableMapOf<String, String>()
        // Only breadcrumbs are recorded, into a map, so the last value per key is what the final
        // assertion sees. Events and errors are ignored.
        CUEAnalytics.register(app, object : CUEAnalyticsReceiver() {
            override fun setBreadcrumb(key: String, value: String) { breadcrumbs[key] = value }
            override fun logEvent(eventName: String, params: Bundle) {}
            override fun logError(errorMessage: String, throwable: Throwable?) {}
        })
        CueScoreServer(0).use { board ->
            System.setProperty("cue.videoboard.url", board.baseUrl() + "videoboard/")
            // The selfie cam lasts 60, with a title, share text, a forwarding URL and a single
            // filter taken from a bundled resource.
            serveConfig("""{"services": {"selfieCams": [{"service": {"id": 5, "triggers": [{"symbol": "sc-1"}]},
                "duration": 60, "titleText": "Smile", "shareText": "At the game", "forwardingURL": "http://127.0.0.1:1/forward",
                "filterJson": [{"url": "local://ic_take_photo_active"}]}]}}""").use {
                CUEInit.initialize(app, API_KEY)
                val activity = Robolectric.buildActivity(CUEMainActivity::class.java).setup().get()
                idleUntil { app.fileList().contains("CUEDataV2.json") }

                CUEBroadcastToneReceiver.sendTone(app, "sc-1")
                idleUntil { activity.findViewById<TextView>(R.id.cue_selfie_title)?.text == "Smile" }
                activity.findViewById<View>(R.id.cue_ls_switch_camera_mode).performClick()
                // Two seconds of looper time let the preview start after the mode switch and
                // before the capture button is pressed.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
                activity.findViewById<View>(R.id.cue_ls_main_camera_action).performClick()
                val share = activity.findViewById<View>(R.id.cue_selfie_share)
                idleUntil { share.visibility == View.VISIBLE }

                assertEquals(mapOf("camera:preview" to "true", "camera:orientation" to "1", "camera:rotation" to "270"), breadcrumbs)
                // The upright 600x800 photo is cut to a 4:5 frame.
                val picture = File(app.filesDir, "selfiecam").listFiles()!!.single { it.name.startsWith("picture") }
                val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(picture.path, size)
                // Cropping 600 × 800 to 4:5 keeps the width and gives a height of 600 × 5 / 4 =
                // 750.
                assertEquals(600 to 750, size.outWidth to size.outHeight)

                share.performClick()
                // The started intent wraps the actual send intent in EXTRA_INTENT, as a chooser
                // does, so the send intent is unwrapped before checking.
                val sent = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
                assertEquals(Intent.ACTION_SEND to "At the game", sent.action to sent.getStringExtra(Intent.EXTRA_TEXT))
                // After 6 more seconds a second activity is started whose data is the forwarding
                // URL. Only the intent is checked; the URL is never opened.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
                val forward = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
                assertEquals("http://127.0.0.1:1/forward", forward.dataString)

                activity.findViewById<View>(R.id.cue_selfie_video_board).performClick()
                idleUntil { board.received().isNotEmpty() }
                // The upload path ends in the API key and the selfie cam's service id, 5.
                assertEquals("/videoboard/$API_KEY/5", board.received().single().path)
            }
        }
    }
}
