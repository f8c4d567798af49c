package com.torsano.pager

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.torsano.Storyteller
import com.torsano.datasource.API_URL_PROPERTY
import com.torsano.device.contentprovider.StorytellerContentProvider
import com.torsano.domain.entities.Error
import com.torsano.ui.pager.StoryPagerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.storyteller.StorytellerApiServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StoryPlayerTest {
    private val server = StorytellerApiServer(0, "key-1")

    private fun story(id: String, vararg pageIds: String) = StorytellerApiServer.Story(
        id, "ext-$id", listOf("news"), pageIds.toList(),
        """{"id":"$id","title":"Story $id","profilePictureUrl":"","initialPage":0,"timestamp":"2026-01-01T00:00:00Z",
           "thumbnails":{"small":"s","medium":"m","large":"l"},"sortOrder":1,"categories":[{"name":"news"}],
           "pages":[${pageIds.joinToString(",") { """{"id":"$it","type":"image","url":"https://img/$it","showSwipeUpUi":false,"skippable":true}""" }}]}"""
    )

    @Before
    fun start() {
        System.setProperty(API_URL_PROPERTY, server.baseUrl())
        server.addStory(story("s1", "p1", "p2"))
        StorytellerContentProvider().apply { attachInfo(RuntimeEnvironment.getApplication(), null) }
        // The process is in the foreground, as Android's startup would have it.
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_START)
        var error: Error? = null
        Storyteller.initialize("key-1", onFailure = { error = it })
        idleUntil { Storyteller.isInitialized || error != null }
        assertNull(error)
    }

    @After
    fun stop() {
        System.clearProperty(API_URL_PROPERTY)
        server.close()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    @Test
    fun openStoryStartsThePlayerOnThatStoryAndAnUnknownIdCallsOnError() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        var error: Error? = null
        Storyteller.openStory(host, "s1") { error = it }
        idleUntil { shadowOf(host).peekNextStartedActivity() != null || error != null }
        assertNull(error)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(StoryPagerActivity::class.java.name, intent.component!!.className)

        Storyteller.openStory(host, "missing") { error = it }
        idleUntil { error != null }
        assertNotNull(error)
    }
}
