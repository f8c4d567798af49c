/*
 * Tests the live SDK's rules directly rather than through the activity: trigger lookup, colour
 * weighting in flashes, volume adjustment, the review prompt and the permission pages. Show data
 * is parsed from inline JSON into CUEData with Gson. View models are driven by direct calls, and
 * their LiveData output is read through values().
 */
package com.selrodor.live

import android.Manifest
import android.content.Context
import android.media.AudioManager
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.selrodor.live.model.CUEData
import com.selrodor.live.model.CUETone
import com.selrodor.live.repository.CUEReviewController
import com.selrodor.live.utils.cue.CUESettings
import com.selrodor.live.utils.cue.CUEUtils
import com.selrodor.live.utils.cue.VolumeUtils
import com.selrodor.live.viewmodel.CUEToneViewModel
import com.selrodor.live.viewmodel.lightshow.CUELightShowViewModel
import com.selrodor.live.viewmodel.lightshow.ColorRequest
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CUERulesTest {
    private val app = RuntimeEnvironment.getApplication()
    private fun data(json: String) = Gson().fromJson(json, CUEData::class.java)

    @Test
    fun triggerLookup() {
        CUEInit.initialize(app, API_KEY)
        val data = data("""{"demoTriggerSelfieCam": "sc-demo", "services": {
            "selfieCams": [{"service": {"id": 5, "triggers": [{"symbol": "sc-demo"}]}, "duration": 10}],
            "lightShows": [{"service": {"id": 3, "triggers": [{"symbol": "ls-late", "offset": 5000}]},
                            "lightShowJson": [{"type": 0, "startTime": 0, "duration": 4000}]}],
            "upns": [{"service": {"id": 7, "triggers": [{"symbol": "upn-1"}]}, "upnJson": {"type": "Image", "cooldown_seconds": 60}}]}}""")
        // The view model watches LiveData already holding the parsed data, so tones are matched
        // against it without any served config.
        val viewModel = CUEToneViewModel(app).apply { watch(MutableLiveData(data)) }
        val tones = viewModel.trigger.values()
        // Each call processes one tone, waits for a result and removes it. So each heard()
        // consumes exactly one emitted tone, in order.
        fun heard(tone: String): CUETone { viewModel.processTone(tone); idleUntil { tones.isNotEmpty() }; return tones.removeAt(0) }

        // The server's selfie-cam demo trigger starts the demo.
        assertEquals(CUETone.DEMO_ID to 3, heard("sc-demo").let { it.id to it.type })
        // A trigger heard 5 s into a 4 s show comes after the show.
        assertEquals(CUETone.IGNORE_ID, heard("ls-late").id)
        // A UPN starts once per cooldown, and never ends by show time.
        assertEquals(7, heard("upn-1").id)
        // Heard again within the 60 s cooldown, the same UPN trigger resolves to UNKNOWN_ID.
        assertEquals(CUETone.UNKNOWN_ID, heard("upn-1").id)
        val upn = data.services.upns[0]
        // A tone built with both numeric arguments 0 is still within show time for a UPN.
        assertFalse(CUEUtils.isTriggerOutOfShowTime(upn, CUETone.fromTrigger(upn, "upn-1", 0, 0)))
        // hasTrigger accepts a tone made by fromLightShow with the UPN's id 7 and an empty string.
        assertTrue(CUEUtils.hasTrigger(upn, CUETone.fromLightShow(7, "", 1)))
    }

    @Test
    fun colourWeighting() {
        val red = 0xFFFF0000.toInt(); val green = 0xFF00FF00.toInt(); val blue = 0xFF0000FF.toInt()
        // Builds a 5000 ms flash over red, green and blue with the given weights.
        fun flash(weights: String) = """{"type": 5, "startTime": 0, "duration": 5000, "colors": [$red, $green, $blue], "probabilities": [$weights]}"""
        // Worked cases: weights 0,1,0 give green. Weights 0,0,1 give red, because weights[2] is
        // ignored when weights[1] is 0 and colors[0] takes the rest. The 20 flashes at 0,0.5,0.5
        // should yield both green and blue; all 20 match with chance 2 × 0.5^20, about 2 in a
        // million.
        val show = data("""{"services": {"lightShows": [{"service": {"id": 3, "triggers": [{"symbol": "ls-1"}]}, "lightShowJson": [
            ${flash("0, 1, 0")}, ${flash("0, 0, 1")}, ${List(20) { flash("0, 0.5, 0.5") }.joinToString()}]}]}}""").services.lightShows[0]
        val viewModel = CUELightShowViewModel(app)
        val requests = viewModel.request.values()
        viewModel.startLightShow(show, System.currentTimeMillis(), null)
        // All flashes start at time 0, so 100 ms of looper time is enough for each to emit its
        // ColorRequest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Each request's animation end colour is the colour that flash drew, in the order the
        // items are listed.
        val colours = requests.filterIsInstance<ColorRequest>().map { it.animation.end }
        // weights[1] is the chance of colors[1]; weights[2] counts only beside a nonzero weights[1]; colors[0] takes the rest.
        assertEquals(listOf(green, red), colours.take(2))
        // Flashes played at one moment each draw their own colour.
        assertEquals(setOf(green, blue), colours.drop(2).toSet())
    }

    @Test
    fun volumeSteps() {
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Inside 30-60 % the volume stays; above it, it goes to 60 % and the old level is handed back.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0)
        // Half the maximum lies inside the 30–60 % band, so nothing changes and INVALID_VOLUME
        // signals there is no level to restore.
        assertEquals(VolumeUtils.INVALID_VOLUME, VolumeUtils.adjustServiceVolume(app))
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0)
        assertEquals(max, VolumeUtils.adjustServiceVolume(app))
        // 60 % truncated to an int, e.g. a maximum of 15 gives 9.
        assertEquals((max * 0.6f).toInt(), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        // restoreVolume puts back the level that adjustServiceVolume returned.
        VolumeUtils.restoreVolume(app, max)
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun reviewPromptRule() {
        val review = CUEReviewController(app)
        // With the flag on, 4 gives a prompt and 3 does not. With the flag off, even 5 is refused.
        assertTrue(review.askReview(4, data("""{"requestReviewEnabled": true}""")))
        assertFalse(review.askReview(3, data("""{"requestReviewEnabled": true}""")))
        assertFalse(review.askReview(5, data("""{"requestReviewEnabled": false}""")))
    }

    @Test
    fun permissionsCheck() {
        val settings = CUESettings(app)
        // No permissions are granted at the start, so the settings report them as not accepted.
        assertFalse(settings.isPermissionAccepted)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Only the microphone is missing: the event page and the microphone page are shown.
        val pages = settings.preparePermPages(arrayOf(Manifest.permission.RECORD_AUDIO))
        // Camera is already granted, so there is no camera page: only the event page and the
        // microphone page remain.
        assertEquals(listOf(listOf(CUESettings.PERM_EVENT), listOf(Manifest.permission.RECORD_AUDIO)), pages.map { it.permissions.toList() })
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Accepted only once both camera and microphone are granted.
        assertTrue(settings.isPermissionAccepted)
    }
}
