/*
 * Drives the search screen over the local API server and checks the requests the server receives
 * and what the screen shows. The server is filled with stories and a clip feed, the SDK is
 * initialized with chosen settings, and SearchActivity is opened from a host activity and worked
 * through its Compose semantics tree. The helpers read the unmerged tree, so a label's own node
 * and its clickable parent stay separate. start runs before each test to register data and attach
 * the content providers; initialize then sets settings and initializes. openSearch records the
 * search activity in shown, so settle measures its Compose roots from then on.
 */
package com.torsano.ui.search

import android.app.Activity
import android.content.pm.ProviderInfo
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.startup.InitializationProvider
import com.torsano.ServedApi
import com.torsano.R
import com.torsano.Storyteller
import com.torsano.device.contentprovider.StorytellerContentProvider
import com.torsano.domain.entities.Error
import com.torsano.ui.list.ListTestSupport.story
import com.torsano.ui.pager.StoryPagerActivity
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowLooper
import stubs.storyteller.StorytellerApiServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private val server = StorytellerApiServer(0, "key-1")
    @get:Rule val served = ServedApi(server)

    /**
     * Clip JSON with empty thumbnails and an empty link, used only for this class's feed.
     */
    private fun clip(id: String, title: String) =
        """{"id":"$id","playcardUrl":"https://img/$id","url":"https://video/$id","thumbnails":{},"description":"$title",
           "shareCountDisplay":"0","shareCount":0,"links":{"android":""},"categories":[],"duration":10,"clipCategories":[]}"""

    @Before
    fun start() {
        server.addStory(story("s1", "Magic win at home"))
        server.addStory(story("s2", "Draft day"))
        // This feed has no feedTitle, unlike the one built by ListTestSupport.feed.
        server.putClipFeed("highlights", """{"clips":[${clip("c1", "Magic dunk")},${clip("c2", "Timeout")}]}""")
        val context = RuntimeEnvironment.getApplication()
        // Both providers are attached by hand before any initialize, in the same order start in
        // ListTestSupport uses.
        StorytellerContentProvider().attachInfo(context, ProviderInfo())
        InitializationProvider().attachInfo(context, ProviderInfo())
    }

    /**
     * May be called twice in one test; each call serves new settings and initializes again.
     */
    private fun initialize(settings: String) {
        server.setSettings(settings)
        // the host's screen is up, so initialize loads the settings now (else it waits for the process to start)
        Robolectric.buildActivity(Activity::class.java).setup()
        var error: Error? = null
        Storyteller.initialize("key-1", onFailure = { error = it })
        settle()
        // Only a reported failure is caught here; success is not waited on beyond the fixed
        // settle.
        assertEquals(null, error)
    }

    /**
     * Null until openSearch, and until then settle only runs the looper.
     */
    private var shown: Activity? = null

    /** Runs the main looper while background work goes on; Compose measures (and so composes lazy items) where it draws, which Robolectric doesn't, so each round measures the screen's Compose roots. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun settle() = repeat(20) {
        // There is no condition to stop early: each of the twenty rounds advances the main looper
        // by 50 ms and sleeps 50 ms of real time for background work, so a call lasts at least a
        // second.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        shown?.let { composeRoots(it.window.decorView).forEach { root -> root.measureAndLayoutForTest() } }
        Thread.sleep(50)
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The unmerged tree keeps a text node apart from the clickable node that holds it, which
     * clickable depends on.
     */
    private fun nodes(view: View) = composeRoots(view).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun texts(activity: Activity) = nodes(activity.window.decorView)
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    /** The node that shows the label, or its parent, where it takes clicks. */
    private fun clickable(activity: Activity, label: String) = nodes(activity.window.decorView)
        .filter {
            // A node matches by its text or its content description; the first match that has
            // OnClick itself, or whose parent has it, is returned, and firstNotNullOf throws when
            // none does.
            label in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } ||
                label in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        }
        .firstNotNullOf { node -> listOfNotNull(node, node.parent).firstOrNull { it.config.contains(SemanticsActions.OnClick) } }

    private fun click(activity: Activity, label: String) {
        // The click action is invoked directly, then settle lets its effect reach the screen.
        clickable(activity, label).config[SemanticsActions.OnClick].action!!()
        settle()
    }

    /** The stories row and the clips grid; a hidden one is collapsed to no height. */
    private fun shownHeights(activity: Activity) = nodes(activity.window.decorView)
        .filter { it.config.contains(SemanticsActions.ScrollBy) && it.children.any { c -> c.config.contains(SemanticsActions.OnClick) } }
        .map { it.boundsInRoot.height }

    private fun openSearch(): SearchActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // openSearch only queues an intent on the host, so the test builds SearchActivity from
        // that intent itself.
        Storyteller.openSearch(host)
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shown = search
        settle()
        return search
    }

    private fun type(activity: Activity, text: String) {
        // The first node that takes SetText is the query field.
        nodes(activity.window.decorView).first { it.config.contains(SemanticsActions.SetText) }
            .config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        settle()
    }

    @Test
    fun openSearchShowsSuggestionsThenResultsFiltersAndOpensAStory() {
        initialize("""{"features":{"enableSearch":true}}""")
        val search = openSearch()
        type(search, "magic")
        // The suggestions are the titles that the search service finds for the typed text.
        assertTrue(texts(search).toString(), texts(search).containsAll(listOf("Magic win at home", "Magic dunk")))

        click(search, "Magic win at home")
        // Requests are matched by path prefix and by the encoded query, %20 for each space of the
        // clicked suggestion.
        val searched = server.received().filter { it.path.startsWith("/api/app/search/") && "query=Magic%20win%20at%20home" in it.query }
        // One query searches both stories and clips.
        assertTrue(searched.map { it.path }.containsAll(listOf("/api/app/search/stories", "/api/app/search/clips")))
        // The one story found shows in the stories row, and the clips grid, with nothing found, is collapsed.
        assertTrue(clickable(search, "Unread Story Magic win at home").boundsInRoot.height > 0)
        // last() is the clips grid, which comes after the stories row in the tree.
        assertEquals(0f, shownHeights(search).last())

        click(search, "Search filters")
        // The filters sheet is a child fragment, tagged filters, of the activity's first fragment.
        val sheet = search.supportFragmentManager.fragments[0].childFragmentManager.findFragmentByTag("filters")!!
        // Sorted by date, stories only: the search runs again with the new sort.
        sheet.requireView().findViewById<View>(R.id.storyteller_btn_sort_by_date_posted).performClick()
        sheet.requireView().findViewById<View>(R.id.storyteller_btn_content_type_stories).performClick()
        sheet.requireView().findViewById<View>(R.id.storyteller_btn_apply).performClick()
        settle()
        // Sorting by date reaches the server as sorting=published.
        assertTrue(server.received().any { it.path == "/api/app/search/stories" && "sorting=published" in it.query })

        click(search, "Unread Story Magic win at home")
        assertEquals(StoryPagerActivity::class.java.name, shadowOf(search).nextStartedActivity.component!!.className)
    }

    @Test
    fun searchOpensOnlyWhenEnabledAndAQueryThatFindsNothingShowsNoResultsUnderAFilterToo() {
        // Settings without enableSearch, so openSearch starts nothing.
        initialize("{}")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Storyteller.openSearch(host)
        assertNull(shadowOf(host).nextStartedActivity)

        // Initializing again with search on makes the next openSearch start the activity.
        initialize("""{"features":{"enableSearch":true}}""")
        val search = openSearch()
        type(search, "zebra")
        // The keyboard's search action submits the query.
        nodes(search.window.decorView).first { it.config.contains(SemanticsActions.OnImeAction) }
            .config[SemanticsActions.OnImeAction].action!!()
        settle()
        assertTrue(server.received().any { it.path == "/api/app/search/stories" && "query=zebra" in it.query })
        assertTrue(texts(search).toString(), "No results" in texts(search))
        // Both lists collapse to zero height when nothing is found.
        assertEquals(listOf(0f, 0f), shownHeights(search))

        // Under a content-type filter the search runs again and still finds nothing, and says so.
        click(search, "Search filters")
        val sheet = search.supportFragmentManager.fragments[0].childFragmentManager.findFragmentByTag("filters")!!
        sheet.requireView().findViewById<View>(R.id.storyteller_btn_content_type_stories).performClick()
        sheet.requireView().findViewById<View>(R.id.storyteller_btn_apply).performClick()
        settle()
        // Exactly two stories requests for zebra: one from the submit and one from applying the
        // filter.
        assertEquals(2, server.received().count { it.path == "/api/app/search/stories" && "query=zebra" in it.query })
        assertTrue(texts(search).toString(), "No results" in texts(search))
        assertEquals(listOf(0f, 0f), shownHeights(search))
    }
}
