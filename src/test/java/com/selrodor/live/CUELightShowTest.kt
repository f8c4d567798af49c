/*
 * Plays a light show end to end under Robolectric. A fake camera with a flash is registered, and
 * serveConfig serves a show triggered by "ls-1" with four items starting at time 0. The SDK and
 * main activity are then started. Once the config file CUEDataV2.json is written, sending the tone
 * starts the show. The test checks the screen colour, vibration, sound and stream volume, then
 * that the torch is off again after more looper time.
 */
package com.selrodor.live

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Looper
import android.os.Vibrator
import android.view.View
import com.selrodor.live.broadcast.CUEBroadcastToneReceiver
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo

@RunWith(RobolectricTestRunner::class)
class CUELightShowTest {

    @Test
    fun lightShowToneFlashesTheScreenColourTorchVibrationAndBundledSound() {
        val app = RuntimeEnvironment.getApplication()
        val cameras = app.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val camera = ShadowCameraCharacteristics.newCameraCharacteristics()
        // Without FLASH_INFO_AVAILABLE the camera would report no flash, and the torch check below
        // would have nothing to switch.
        shadowOf(camera).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        shadowOf(cameras).addCamera("0", camera)
        // Opaque blue as an ARGB int. With probabilities [1, 0, 0] the flash is expected to pick
        // colors[0].
        val blue = 0xFF0000FF.toInt()
        serveConfig("""{"services": {"lightShows": [{"service": {"id": 3, "triggers": [{"symbol": "ls-1"}]}, "lightShowJson": [
            {"type": 5, "startTime": 0, "duration": 200, "colors": [$blue, 0, 0], "probabilities": [1, 0, 0]},
            {"type": 0, "startTime": 0, "duration": 1000},
            {"type": 3, "startTime": 0, "duration": 500},
            {"type": 44, "startTime": 0, "duration": 5000, "url": "local://cue_answer_correct", "volume": 0.5}]}]}}""").use {
            val players = mutableListOf<MediaPlayer>()
            // Every MediaPlayer reports a 5000 ms duration with no preparation delay. The create
            // listener collects players so the test can require exactly one.
            ShadowMediaPlayer.setMediaInfoProvider { MediaInfo(5000, 0) }
            ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
            CUEInit.initialize(app, API_KEY)
            val activity = Robolectric.buildActivity(CUEMainActivity::class.java).setup().get()
            // The tone is sent only after the config file exists; before that, "ls-1" would match
            // no show.
            idleUntil { app.fileList().contains("CUEDataV2.json") }

            CUEBroadcastToneReceiver.sendTone(app, "ls-1")
            idleUntil { cameras.torchMode("0") }
            // 300 ms of main-looper time lets the 200 ms colour item run to its end colour.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            assertEquals(blue, (activity.findViewById<View>(R.id.cue_content).background as ColorDrawable).color)
            assertTrue(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating)
            // The bundled track plays, with the music stream at the flash's volume.
            assertTrue(players.single().isPlaying)
            val audio = app.getSystemService(AudioManager::class.java)
            // The item's volume 0.5 sets the music stream to half its maximum, using integer
            // division.
            assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
            // After 1300 ms in total, longer than every item here but the 5000 ms one, the torch
            // must be off.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
            assertFalse(cameras.torchMode("0"))
        }
    }

    /**
     * Treats a failed torch lookup, such as before the torch has been set, as off instead of
     * failing the poll.
     */
    private fun CameraManager.torchMode(id: String) = runCatching { shadowOf(this).getTorchMode(id) }.getOrDefault(false)
}
