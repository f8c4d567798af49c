package com.torsano.ui.list

import android.content.pm.ProviderInfo
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.startup.InitializationProvider
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.torsano.Storyteller
import com.torsano.datasource.API_URL_PROPERTY
import com.torsano.device.contentprovider.StorytellerContentProvider
import com.torsano.domain.entities.Error
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.storyteller.StorytellerApiServer

@RunWith(RobolectricTestRunner::class)
class StoriesRowViewTest {
    private val server = StorytellerApiServer(0, "key-1")

    @After
    fun stop() {
        System.clearProperty(API_URL_PROPERTY)
        server.close()
    }

    private fun story(id: String, title: String) = StorytellerApiServer.Story(
        id, "ext-$id", listOf("news"), listOf("p-$id"),
        """{"id":"$id","title":"$title","profilePictureUrl":"","initialPage":0,"timestamp":"2026-01-01T00:00:00Z",
           "thumbnails":{"small":"s","medium":"m","large":"l"},"sortOrder":1,"categories":[{"name":"news"}],
           "pages":[{"id":"p-$id","type":"image","url":"https://img/$id","showSwipeUpUi":false,"skippable":true}]}"""
    )

    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> composeTexts(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun composeTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { composeTexts(it) }

    private fun settle() = repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }

    @Test
    fun aStoriesRowLoadsFromTheApiAndShowsItsTiles() {
        System.setProperty(API_URL_PROPERTY, server.baseUrl())
        server.setSettings("""{"features":{"enableSearch":true}}""")
        server.addStory(story("s1", "Game night"))
        server.addStory(story("s2", "Draft day"))
        val context = RuntimeEnvironment.getApplication()
        StorytellerContentProvider().attachInfo(context, ProviderInfo())
        // Robolectric starts no manifest provider: the manifest's startup provider starts the process lifecycle.
        InitializationProvider().attachInfo(context, ProviderInfo())

        val events = mutableListOf<String>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var initError: Error? = null
        Storyteller.initialize("key-1", onFailure = { initError = it })
        settle()
        assertEquals(null, initError)
        val row = StorytellerStoriesRowView(activity)
        row.delegate = object : StorytellerListViewDelegate {
            override fun onDataLoadComplete(success: Boolean, error: Error?, dataCount: Int) { events += "complete $success $dataCount" + (error?.let { " $it" } ?: "") }
            override fun onDataLoadStarted() { events += "started" }
            override fun onPlayerDismissed() {}
        }
        activity.setContentView(row)
        row.configuration = StorytellerStoriesView.ListConfiguration(categories = listOf("news"))
        settle()

        assertEquals("started", events.first())
        assertTrue(events.toString(), "complete true 2" in events)
        val shown = texts(activity.window.decorView)
        // The first tile shows its title and the unread mark.
        assertTrue(shown.toString(), shown.containsAll(listOf("Game night", "NEW")))
    }
}
