package com.torsano.clips

import android.app.Activity
import com.torsano.Storyteller
import com.torsano.Storyteller.StorytellerClipCollectionConfiguration
import com.torsano.datasource.API_URL_PROPERTY
import com.torsano.device.contentprovider.StorytellerContentProvider
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.UserInput
import com.torsano.ui.pager.ClipPagerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.storyteller.StorytellerApiServer

@RunWith(RobolectricTestRunner::class)
class OpenCollectionTest {
    private val server = StorytellerApiServer(0, "key-1")

    @Before
    fun start() {
        System.setProperty(API_URL_PROPERTY, server.baseUrl())
        server.setSettings("{}")
        StorytellerContentProvider().apply { attachInfo(RuntimeEnvironment.getApplication(), null); onCreate() }
        var error: Error? = null
        Storyteller.initialize("key-1", UserInput("user-1"), onFailure = { error = it })
        settle()
        assertEquals(null, error)
    }

    @After
    fun stop() {
        System.clearProperty(API_URL_PROPERTY)
        server.close()
    }

    private fun clip(id: String, category: String = "goals") =
        """{"id":"$id","externalId":"ext-$id","playcardUrl":"https://img/$id.png","url":"https://video/$id.mp4",
           "thumbnails":{"small":"s"},"description":"Clip $id","shareCountDisplay":"0","shareCount":0,
           "likeCount":2,"likeCountDisplay":"2","links":{"android":"https://link/$id"},"categories":["$category"],
           "duration":10,"clipCategories":[{"name":"$category","externalId":"$category","type":"team",
           "showInClips":true,"isFollowable":true}]}"""

    private fun feed(vararg clips: String) = """{"feedTitle":"Highlights","clips":[${clips.joinToString(",")}]}"""

    private fun settle() {
        repeat(20) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
    }

    @Test
    fun openCollectionStartsTheClipPagerOnTheGivenClip() {
        server.putClipFeed("col-1", feed(clip("c1"), clip("c2"), clip("c3")))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        var error: Error? = null
        Storyteller.openCollection(host, StorytellerClipCollectionConfiguration("col-1", clipId = "c2")) { error = it }
        settle()
        assertEquals(null, error)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ClipPagerActivity::class.java.name, intent.component!!.className)
        assertEquals("c2", intent.getStringExtra("ARG_CLIP_ID"))
        val pager = Robolectric.buildActivity(ClipPagerActivity::class.java, intent).setup().get()
        settle()
        assertEquals("c2", pager.attachedState.value?.id)
    }

    @Test
    fun anUnknownCollectionCallsOnErrorAndStartsNothing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var error: Error? = null
        Storyteller.openCollection(activity, StorytellerClipCollectionConfiguration("unknown")) { error = it }
        settle()
        assertTrue(error != null)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertTrue(server.received().any { it.path == "/api/app/clips/unknown/clips" })
    }
}
