/*
 * Shows a View-based stories row for the news category and checks that its delegate hears a load
 * start and a successful load of both served stories. It also checks that the first tile's title
 * and unread mark reach the semantics tree. The served settings turn search on before start.
 */
package com.torsano.ui.list

import com.torsano.ServedApi
import com.torsano.ui.list.ListTestSupport.Events
import com.torsano.ui.list.ListTestSupport.settle
import com.torsano.ui.list.ListTestSupport.start
import com.torsano.ui.list.ListTestSupport.story
import com.torsano.ui.list.ListTestSupport.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.storyteller.StorytellerApiServer

@RunWith(RobolectricTestRunner::class)
class StoriesRowViewTest {
    private val server = StorytellerApiServer(0, "key-1")
    @get:Rule val served = ServedApi(server)

    @Test
    fun aStoriesRowLoadsFromTheApiAndShowsItsTiles() {
        server.setSettings("""{"features":{"enableSearch":true}}""")
        server.addStory(story("s1", "Game night"))
        server.addStory(story("s2", "Draft day"))
        val activity = start(server)
        val row = StorytellerStoriesRowView(activity)
        val events = Events()
        row.delegate = events
        activity.setContentView(row)
        row.configuration = StorytellerStoriesView.ListConfiguration(categories = listOf("news"))
        // Waits both for the completion with two stories and for the NEW mark to be on screen.
        settle(activity) { "complete true 2" in events.heard && "NEW" in texts(activity) }

        // On failure, the message lists the paths the server received, showing which requests were
        // made before the first event.
        assertEquals(server.received().map { it.path }.toString(), "started", events.heard.firstOrNull())
        assertTrue(events.heard.toString(), "complete true 2" in events.heard)
        // The first tile shows its title and the unread mark.
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("Game night", "NEW")))
    }
}
