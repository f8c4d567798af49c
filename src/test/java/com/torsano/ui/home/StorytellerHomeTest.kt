/*
 * Builds a home from five items on the local API server and checks, through Compose semantics,
 * which rows and grids StorytellerHomeFragment shows. Clips items point at a collection and
 * stories items at a category. The items whose category has no stories, or whose collection the
 * server does not know, are expected to be gone from the screen. The tall screen qualifier leaves
 * room to lay out every list at once.
 */
package com.torsano.ui.home

import com.torsano.ServedApi
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.ui.list.ListTestSupport.clip
import com.torsano.ui.list.ListTestSupport.feed
import com.torsano.ui.list.ListTestSupport.settle
import com.torsano.ui.list.ListTestSupport.start
import com.torsano.ui.list.ListTestSupport.story
import com.torsano.ui.list.ListTestSupport.texts
import com.torsano.ui.list.ListTestSupport.tiles
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.storyteller.StorytellerApiServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class StorytellerHomeTest {
    private val server = StorytellerApiServer(0, "key-1")
    @get:Rule val served = ServedApi(server)

    /**
     * item writes one home entry as JSON: a collection key for clips, a categories array for any
     * other type, with displayLimit 10 unless given.
     */
    private fun item(id: String, type: String, layout: String, title: String, source: String, limit: Int = 10) =
        """{"id":"$id","videoType":"$type","layout":"$layout","tileType":"rectangular","title":"$title",
           ${if (type == "clips") "\"collection\":\"$source\"" else "\"categories\":[\"$source\"]"},"displayLimit":$limit,"size":"regular"}"""

    @Test
    fun theHomeFragmentShowsTheHomesRowsAndGrids() {
        server.addStory(story("s1", "Game night"))
        server.addStory(story("s2", "Draft day", category = "sports"))
        server.addStory(story("s3", "Trade talk", category = "sports"))
        server.putClipFeed("col-1", feed(clip("c1", "Magic dunk")))
        // The first item gets round tiles, which are described by their image alone: a grid comes first here.
        server.putHome("home-1", """{"data":[${item("i1", "clips", "grid", "Highlights", "col-1")},
            ${item("i2", "stories", "row", "Top stories", "news")},${item("i3", "stories", "grid", "Sports", "sports", limit = 1)},
            ${item("i4", "stories", "row", "Nothing yet", "empty")},${item("i5", "clips", "row", "Missing", "unknown")}]}""")
        val activity = start(server)
        val home = StorytellerHomeFragment.create("home-1", null, StorytellerListViewStyle.AUTO)
        // commitNow attaches the fragment before settle starts reading its Compose content.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        // A list that loads nothing or fails is taken off the home; the grid shows its display limit.
        val shown = listOf("Highlights", "Magic dunk", "Top stories", "NEW", "Game night", "Sports", "NEW", "Draft day")
        // Sports shows only Draft day: its limit of 1 cuts Trade talk, and each NEW is a shown
        // story's unread mark.
        settle(activity) { texts(activity) == shown }
        assertEquals(shown, texts(activity))
        // Three tiles remain: the one clip, the news story and the sports story within the limit.
        assertEquals(listOf("Clip Magic dunk", "Unread Story Game night", "Unread Story Draft day"), tiles(activity))
    }
}
