/*
 * Puts the View-based stories grid, clips row and clips grid in a vertical LinearLayout, each with
 * its own recording delegate. It checks the tiles they show and the start and completion events of
 * a first load and of reloadData. Delegates are set before the configurations, so every load is
 * heard from its start. The clips grid points at a collection the server does not have and reports
 * a failure.
 */
package com.torsano.ui.list

import android.widget.LinearLayout
import com.torsano.ServedApi
import com.torsano.ui.list.ListTestSupport.Events
import com.torsano.ui.list.ListTestSupport.clip
import com.torsano.ui.list.ListTestSupport.feed
import com.torsano.ui.list.ListTestSupport.settle
import com.torsano.ui.list.ListTestSupport.start
import com.torsano.ui.list.ListTestSupport.story
import com.torsano.ui.list.ListTestSupport.tiles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.storyteller.StorytellerApiServer

@RunWith(RobolectricTestRunner::class)
class ListViewsTest {
    private val server = StorytellerApiServer(0, "key-1")
    @get:Rule val served = ServedApi(server)

    @Test
    fun theGridAndClipListViewsShowTheirTilesAndTellTheDelegateOfLoadsAndErrors() {
        server.addStory(story("s1", "Game night", category = "sports"))
        server.addStory(story("s2", "Draft day", category = "sports"))
        server.putClipFeed("col-1", feed(clip("c1", "Magic dunk")))
        val activity = start(server)
        val grid = StorytellerStoriesGridView(activity)
        val clipsRow = StorytellerClipsRowView(activity)
        val clipsGrid = StorytellerClipsGridView(activity)
        // events[i] belongs to the view at the same index below: 0 the stories grid, 1 the clips
        // row, 2 the clips grid.
        val events = List(3) { Events() }
        listOf(grid, clipsRow, clipsGrid).forEachIndexed { i, view -> view.delegate = events[i] }
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            // -1 is MATCH_PARENT width, and the fixed pixel heights give each view room to lay out
            // its tiles.
            addView(grid, LinearLayout.LayoutParams(-1, 600))
            addView(clipsRow, LinearLayout.LayoutParams(-1, 300))
            addView(clipsGrid, LinearLayout.LayoutParams(-1, 600))
        })
        // The grid shows one tile of its two stories; the clips grid's collection is unknown to the server.
        grid.configuration = StorytellerStoriesView.ListConfiguration(displayLimit = 1, categories = listOf("sports"))
        clipsRow.configuration = StorytellerClipsView.ListConfiguration(collection = "col-1")
        clipsGrid.configuration = StorytellerClipsView.ListConfiguration(collection = "unknown")
        // Two tiles in all: one story under the grid's limit and one clip from col-1, while the
        // failing grid adds none.
        settle(activity) { events.all { it.heard.size >= 2 } && tiles(activity).size == 2 }

        assertEquals(listOf("Unread Story Game night", "Clip Magic dunk"), tiles(activity))
        // The count is 2 although one tile shows: it counts the stories loaded, not the display
        // limit.
        assertEquals(listOf("started", "complete true 2"), events[0].heard)

        // Reloaded, each view tells its delegate of the load and how it ended.
        events.forEach { it.heard.clear() }
        listOf(grid, clipsRow, clipsGrid).forEach { it.reloadData() }
        // Each delegate must hear its start and its end again before the checks.
        settle(activity) { events.all { it.heard.size >= 2 } }
        assertEquals(listOf("started", "complete true 2"), events[0].heard)
        // The clips row's count is the one clip in col-1.
        assertEquals(listOf("started", "complete true 1"), events[1].heard)
        // A failed load ends once, with its error.
        assertEquals(listOf("started", "complete false 0 error"), events[2].heard)
    }
}
