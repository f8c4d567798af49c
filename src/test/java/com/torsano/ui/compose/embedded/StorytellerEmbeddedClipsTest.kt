package com.torsano.ui.compose.embedded

import android.widget.TextView
import androidx.activity.compose.setContent
import com.torsano.ServedApi
import com.torsano.R
import com.torsano.ui.list.ListTestSupport.clip
import com.torsano.ui.list.ListTestSupport.feed
import com.torsano.ui.list.ListTestSupport.settle
import com.torsano.ui.list.ListTestSupport.start
import com.torsano.ui.pager.StorytellerClipsFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.storyteller.StorytellerApiServer

@RunWith(RobolectricTestRunner::class)
class StorytellerEmbeddedClipsTest {
    private val server = StorytellerApiServer(0, "key-1")
    @get:Rule val served = ServedApi(server)

    @Test
    fun theEmbeddedClipsComposableShowsItsCollectionInTheClipsFragment() {
        server.putClipFeed("col-1", feed(clip("c1", "Magic dunk"), clip("c2", "Block")))
        val activity = start(server)
        activity.setContent { StorytellerEmbeddedClips(state = rememberStorytellerEmbeddedClipsState("col-1", topLevelBack = false)) }
        settle(activity) { activity.findViewById<TextView>(R.id.storyteller_clipFragment_header_title)?.text?.toString() == "Magic dunk" }

        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<StorytellerClipsFragment>().single()
        assertEquals("Magic dunk", activity.findViewById<TextView>(R.id.storyteller_clipFragment_header_title).text.toString())
        assertEquals(2, fragment.clipPagerFragment!!.clipPagerAdapter.itemCount)
        // The state hands the fragment its bottom inset: 6dp, at the test's density of 1.
        assertEquals(6, fragment.bottomInset)
    }

    @Test
    fun anInitialCategoryOpensOnceItsCollectionHasLoaded() {
        val goals = """"clipCategories":[{"name":"Goals","externalId":"goals","type":"team","displayTitle":"Goals","showInClips":true}]"""
        server.putClipFeed("col-1", feed(clip("c1", "Magic dunk").replace(""""clipCategories":[]""", goals)))
        val activity = start(server)
        activity.setContent {
            StorytellerEmbeddedClips(state = rememberStorytellerEmbeddedClipsState("col-1", topLevelBack = false, initialCategory = "goals"))
        }
        val fragment = { activity.supportFragmentManager.fragments.filterIsInstance<StorytellerClipsFragment>().singleOrNull() }
        settle(activity) { fragment()?.category == "goals" }
        assertEquals("goals", fragment()!!.category)
    }
}
