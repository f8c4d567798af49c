/*
 * Composes the stories and clips rows and grids in one activity against the local API server. It
 * then checks, through the Compose semantics tree, the tiles they show, the stories row's delegate
 * calls, a refresh through its row state, and which player activity a tapped tile starts. The
 * server is filled before start, so the SDK's first loads already see the stories and clip feeds.
 * settle drives the main looper and Compose layout until the expected tiles and events appear.
 * Only the first row gets the recorded Events; the other three get fresh delegates that are never
 * read.
 */
package com.torsano.ui.compose

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.torsano.ServedApi
import com.torsano.data.StorytellerClipsDataModel
import com.torsano.data.StorytellerStoriesDataModel
import com.torsano.ui.compose.components.lists.grid.StorytellerClipsGrid
import com.torsano.ui.compose.components.lists.grid.StorytellerStoriesGrid
import com.torsano.ui.compose.components.lists.row.StorytellerClipsRow
import com.torsano.ui.compose.components.lists.row.StorytellerRowState
import com.torsano.ui.compose.components.lists.row.StorytellerStoriesRow
import com.torsano.ui.list.ListTestSupport.Events
import com.torsano.ui.list.ListTestSupport.clip
import com.torsano.ui.list.ListTestSupport.feed
import com.torsano.ui.list.ListTestSupport.settle
import com.torsano.ui.list.ListTestSupport.start
import com.torsano.ui.list.ListTestSupport.story
import com.torsano.ui.list.ListTestSupport.tap
import com.torsano.ui.list.ListTestSupport.texts
import com.torsano.ui.list.ListTestSupport.tiles
import com.torsano.ui.pager.ClipPagerActivity
import com.torsano.ui.pager.StoryPagerActivity
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.storyteller.StorytellerApiServer

@RunWith(RobolectricTestRunner::class)
class StorytellerListsTest {
    /**
     * The key matches the one start later passes to Storyteller.initialize.
     */
    private val server = StorytellerApiServer(0, "key-1")
    @get:Rule val served = ServedApi(server)

    @Test
    fun theComposeRowsAndGridsLoadShowTheirTilesRefreshAndOpenThePlayerOnATap() {
        // s1 takes the default category, news, so it shows only in the first row; s2 is in sports
        // and shows only in the stories grid.
        server.addStory(story("s1", "Game night"))
        server.addStory(story("s2", "Draft day", category = "sports"))
        // Two collections give the clips row one tile and the clips grid two.
        server.putClipFeed("col-1", feed(clip("c1", "Magic dunk")))
        server.putClipFeed("col-2", feed(clip("c2", "Timeout"), clip("c3", "Buzzer")))
        val activity = start(server)
        // Held outside setContent so the test can call reloadData on the same state the row uses.
        val rowState = StorytellerRowState()
        val events = Events()
        activity.setContent {
            Column {
                StorytellerStoriesRow(Modifier, rowState, StorytellerStoriesDataModel(listOf("news")), events)
                // A lazy grid inside a Column needs a bounded height, hence the fixed 300.dp on
                // both grids.
                StorytellerStoriesGrid(Modifier.height(300.dp), dataModel = StorytellerStoriesDataModel(listOf("sports")), delegate = Events())
                StorytellerClipsRow(dataModel = StorytellerClipsDataModel("col-1"), delegate = Events())
                StorytellerClipsGrid(Modifier.height(300.dp), dataModel = StorytellerClipsDataModel("col-2"), delegate = Events())
            }
        }
        // Five tiles means one story in each stories list, one clip in the row and two in the
        // grid; the two events are the first row's start and completion.
        settle(activity) { tiles(activity).size == 5 && events.heard.size == 2 }

        // Tiles come in tree order, which follows the Column: stories row, stories grid, clips
        // row, clips grid.
        assertEquals(listOf("Unread Story Game night", "Unread Story Draft day", "Clip Magic dunk", "Clip Timeout", "Clip Buzzer"), tiles(activity))
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("Game night", "NEW", "Draft day", "Magic dunk", "Buzzer")))
        // complete true 1 is a success with the one news story and no error suffix.
        assertEquals(listOf("started", "complete true 1"), events.heard)

        // Refresh: the row loads its category again.
        server.addStory(story("s3", "Trade talk"))
        // reloadData is launched in the activity's lifecycle scope, and settle then runs that
        // coroutine until the new story's tile is there.
        activity.lifecycleScope.launch { rowState.reloadData() }
        settle(activity) { "Unread Story Trade talk" in tiles(activity) }
        assertTrue(tiles(activity).toString(), "Unread Story Trade talk" in tiles(activity))

        // tap invokes the click of the first clickable node whose description ends with the title,
        // then settles.
        tap(activity, "Game night")
        assertEquals(StoryPagerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        tap(activity, "Timeout")
        // nextStartedActivity takes the intent off the queue, so this reads the clip tap's intent
        // and not the story's.
        val clipIntent = shadowOf(activity).nextStartedActivity
        assertEquals(ClipPagerActivity::class.java.name, clipIntent.component!!.className)
        // Timeout is clip c2, and its id reaches the pager through the ARG_CLIP_ID extra.
        assertEquals("c2", clipIntent.getStringExtra("ARG_CLIP_ID"))
    }
}
