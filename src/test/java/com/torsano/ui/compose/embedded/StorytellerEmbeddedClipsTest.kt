/*
 * Checks the embedded clips composable and StorytellerClipsFragment against clip feeds from the
 * local API server. In the composable tests, Compose content is set with a remembered state, and
 * the fragment it hosts is looked up in the activity's fragment manager. The direct test creates
 * the fragment itself, puts it in the content view with replace and records its listener calls
 * through a first load, a reload and a failing collection. Checks read the fragment's clip pager
 * adapter count, the header title view, the bottom inset and the category, after settle has run
 * the looper until they hold.
 */
package com.torsano.ui.compose.embedded

import android.widget.TextView
import androidx.activity.compose.setContent
import com.torsano.ServedApi
import com.torsano.Storyteller.StorytellerClipCollectionConfiguration
import com.torsano.domain.entities.Error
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
        // The state is built from the collection id alone, with topLevelBack off.
        activity.setContent { StorytellerEmbeddedClips(state = rememberStorytellerEmbeddedClipsState("col-1", topLevelBack = false)) }
        // A lambda, so each call looks the fragment up again; it exists only after composition,
        // and singleOrNull gives null while there is none.
        val fragment = { activity.supportFragmentManager.fragments.filterIsInstance<StorytellerClipsFragment>().singleOrNull() }
        // An item count of 2 matches the two clips of the feed.
        settle(activity) { fragment()?.clipPagerFragment?.clipPagerAdapter?.itemCount == 2 }

        // The header shows the first clip's description, Magic dunk.
        assertEquals("Magic dunk", activity.findViewById<TextView>(R.id.storyteller_clipFragment_header_title).text.toString())
        assertEquals(2, fragment()!!.clipPagerFragment!!.clipPagerAdapter.itemCount)
        // The state hands the fragment its bottom inset: 6dp, at the test's density of 1.
        assertEquals(6, fragment()!!.bottomInset)
    }

    @Test
    fun theClipsFragmentInAHostActivityLoadsItsCollectionOncePerShowAndPerReload() {
        server.putClipFeed("col-1", feed(clip("c1", "Magic dunk"), clip("c2", "Block")))
        val activity = start(server)
        val heard = mutableListOf<String>()
        // show builds a fragment for a collection, attaches a recording listener and commits it
        // with commitNow, so it replaces any fragment already in the content view before
        // returning.
        fun show(collection: String) = StorytellerClipsFragment.create(StorytellerClipCollectionConfiguration(collection)).apply {
            setListener(object : StorytellerClipsFragment.Listener {
                override fun onDataLoadStarted() { heard += "started" }
                override fun onDataLoadComplete(success: Boolean, error: Error?, dataCount: Int) {
                    // An error's class name is appended, so a failure can be told apart by its
                    // type.
                    heard += "complete $success $dataCount" + (error?.let { " ${it.javaClass.simpleName}" } ?: "")
                }
            })
            activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, this).commitNow()
        }
        val fragment = show("col-1")
        settle(activity) { fragment.clipPagerFragment?.clipPagerAdapter?.itemCount == 2 }
        // The extra settle lets the completion callback arrive after the adapter already has its
        // two items.
        settle(activity)
        assertEquals("Magic dunk", activity.findViewById<TextView>(R.id.storyteller_clipFragment_header_title).text.toString())
        assertEquals(listOf("started", "complete true 2"), heard)

        heard.clear()
        // The feed now has three clips; one reloadData on the same fragment must give exactly one
        // more start and completion.
        server.putClipFeed("col-1", feed(clip("c1", "Magic dunk"), clip("c2", "Block"), clip("c3", "Steal")))
        fragment.reloadData()
        settle(activity) { fragment.clipPagerFragment?.clipPagerAdapter?.itemCount == 3 }
        settle(activity)
        assertEquals(listOf("started", "complete true 3"), heard)

        heard.clear()
        // An unknown collection replaces the fragment and is expected to fail with
        // ContentNotFoundError and a count of 0.
        show("col-unknown")
        settle(activity) { heard.size >= 2 }
        settle(activity)
        assertEquals(listOf("started", "complete false 0 ContentNotFoundError"), heard)
    }

    @Test
    fun anInitialCategoryOpensOnceItsCollectionHasLoaded() {
        // JSON for one clip category with the external id goals, swapped in below for the clip's
        // empty clipCategories list.
        val goals = """"clipCategories":[{"name":"Goals","externalId":"goals","type":"team","displayTitle":"Goals","showInClips":true}]"""
        server.putClipFeed("col-1", feed(clip("c1", "Magic dunk").replace(""""clipCategories":[]""", goals)))
        val activity = start(server)
        activity.setContent {
            StorytellerEmbeddedClips(state = rememberStorytellerEmbeddedClipsState("col-1", topLevelBack = false, initialCategory = "goals"))
        }
        val fragment = { activity.supportFragmentManager.fragments.filterIsInstance<StorytellerClipsFragment>().singleOrNull() }
        // Waits until the fragment reports the initial category it was given.
        settle(activity) { fragment()?.category == "goals" }
        assertEquals("goals", fragment()!!.category)
    }
}
