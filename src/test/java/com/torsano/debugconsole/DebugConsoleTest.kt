/*
 * Checks the debug console: with both console preferences on, the story player paints a
 * PagerDebugOverlay over its pager and a PlayerStatsDrawable over a video page's player view.
 * Setup seeds an image story and a video story, attaches the content provider, moves the process
 * lifecycle to started and initializes the SDK before any player opens. The test opens each player
 * through Storyteller.openStory and reads an overlay's text by drawing it onto a recording canvas.
 */
package com.torsano.debugconsole

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.torsano.ServedApi
import com.torsano.R
import com.torsano.Storyteller
import com.torsano.device.contentprovider.StorytellerContentProvider
import com.torsano.domain.entities.Error
import com.torsano.exoplayer2.ui.StyledPlayerView
import com.torsano.idleUntil
import com.torsano.ui.pager.StoryPagerActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.storyteller.StorytellerApiServer

@RunWith(RobolectricTestRunner::class)
class DebugConsoleTest {
    private val server = StorytellerApiServer(0, "key-1")
    @get:Rule val served = ServedApi(server)

    /**
     * Builds a one-page news story. page is a JSON fragment supplying the page's type, url and
     * media fields, so the same helper makes s1 an image page and v1 a video page.
     */
    private fun story(id: String, page: String) = StorytellerApiServer.Story(
        id, "ext-$id", listOf("news"), listOf("p-$id"),
        """{"id":"$id","title":"Story $id","profilePictureUrl":"","initialPage":0,"timestamp":"2026-01-01T00:00:00Z",
           "thumbnails":{"small":"s","medium":"m","large":"l"},"sortOrder":1,"categories":[{"name":"news"}],
           "pages":[{"id":"p-$id",$page,"showSwipeUpUi":false,"skippable":true}]}"""
    )

    @Before
    fun start() {
        server.addStory(story("s1", """"type":"image","url":"file:///none.png""""))
        server.addStory(story("v1", """"type":"video","url":"file:///stories/v1.mp4","playcardUrl":"file:///none.png","duration":5"""))
        // Attaches the SDK's content provider to the application before initialize runs; the next
        // line moves the process-wide lifecycle to started.
        StorytellerContentProvider().apply { attachInfo(RuntimeEnvironment.getApplication(), null) }
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_START)
        var error: Error? = null
        Robolectric.buildActivity(Activity::class.java).setup() // an app's screen starts the process, as the SDK's initialization waits for it
        Storyteller.initialize("key-1", onFailure = { error = it })
        // Initialization finishes asynchronously. The wait ends on success or on a reported
        // failure, and the assert then fails setup if it was a failure.
        idleUntil { Storyteller.isInitialized || error != null }
        assertNull(error)
    }

    /**
     * openStory only records an intent on the host; the player exists only once Robolectric builds
     * it from that intent.
     */
    private fun openPlayer(storyId: String): StoryPagerActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Storyteller.openStory(host, storyId)
        var intent: Intent? = null
        idleUntil {
            // Pops the host's queued intents, keeping the first one for StoryPagerActivity and
            // dropping the others. If none has been queued yet, idleUntil runs the looper and
            // tries again.
            while (intent == null && shadowOf(host).peekNextStartedActivity() != null) {
                intent = shadowOf(host).nextStartedActivity.takeIf { it.component?.className == StoryPagerActivity::class.java.name }
            }
            intent != null
        }
        return Robolectric.buildActivity(StoryPagerActivity::class.java, intent).setup().get()
    }

    /** The rows of text that the overlay draws. */
    private fun rows(overlay: Drawable): List<String> {
        val rows = mutableListOf<String>()
        // A 400 by 400 bitmap gives the overlay a surface to draw on. The overridden drawText
        // collects each string drawn through that overload, in order, and ignores position and
        // paint.
        overlay.draw(object : Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { rows += text }
        })
        return rows
    }

    @Test
    fun theConsoleSwitchesShowThePagerAndVideoOverlays() {
        // Switched off (the default), the player shows no console.
        assertNull(openPlayer("s1").binding.pagerContainer.foreground)

        // The console switches are read from the StorytellerPrefs preferences. commit writes them
        // synchronously, before the next player opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("StorytellerPrefs", Context.MODE_PRIVATE).edit()
            .putBoolean("StorytellerPrefs.PREFS_KEY_DEBUG_STORIES_CONSOLE", true)
            .putBoolean("StorytellerPrefs.PREFS_KEY_DEBUG_VIDEO_CONSOLE", true).commit()
        val player = openPlayer("s1")
        // Waits for a resumed fragment, so that a story and page are shown before the overlay is
        // read.
        idleUntil { player.supportFragmentManager.fragments.any { it.isResumed } }
        val pagerOverlay = player.binding.pagerContainer.foreground
        assertTrue(pagerOverlay is PagerDebugOverlay)
        // The pager console names the shown story and page.
        assertTrue(rows(pagerOverlay).toString(), "Current ids s1/p-s1" in rows(pagerOverlay))

        val video = openPlayer("v1")
        var view: StyledPlayerView? = null
        // The video page's view appears only after the player opens, so the lookup repeats until
        // the view exists and carries a foreground.
        idleUntil { view = video.findViewById(R.id.storyteller_videoPage_playerView); view?.foreground != null }
        val videoOverlay = view!!.foreground
        assertTrue(videoOverlay is PlayerStatsDrawable)
        // The video console shows the page's player state.
        assertTrue(rows(videoOverlay).toString(), rows(videoOverlay).any { it.startsWith("PlayerState") })
    }
}
