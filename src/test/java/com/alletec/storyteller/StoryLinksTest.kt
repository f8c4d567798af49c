package com.alletec.storyteller

import android.app.Activity
import android.content.pm.ProviderInfo
import androidx.startup.InitializationProvider
import com.belravel.nba.mobile.home.NBAHomeActivity
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.torsano.Storyteller
import com.torsano.datasource.API_URL_PROPERTY
import com.torsano.device.contentprovider.StorytellerContentProvider
import com.torsano.idleUntil
import com.torsano.ui.pager.ClipPagerActivity
import com.torsano.ui.pager.StoryPagerActivity
import com.torsano.ui.search.SearchActivity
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
import org.robolectric.shadows.ShadowLog
import stubs.storyteller.StorytellerApiServer

@RunWith(RobolectricTestRunner::class)
class StoryLinksTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The key comes from the app's own resources, so requests carry the key the app uses. The
     * server's address is read back with baseUrl().
     */
    private val server = StorytellerApiServer(0, app.getString(R.string.yc_storyTeller_api_key))

    /**
     * Builds a story with one category and one image page. For example, story("s2", "games") has
     * page "p-s2" and external id "ext-s2", which the pageId and externalId links look up.
     */
    private fun story(id: String, category: String, page: String = "p-$id") = StorytellerApiServer.Story(
        id, "ext-$id", listOf(category), listOf(page),
        """{"id":"$id","title":"Story $id","profilePictureUrl":"","initialPage":0,"timestamp":"2026-01-01T00:00:00Z",
           "thumbnails":{"small":"s","medium":"m","large":"l"},"sortOrder":1,"categories":[{"name":"$category"}],
           "pages":[{"id":"$page","type":"image","url":"file:///none.png","showSwipeUpUi":false,"skippable":true}]}"""
    )

    @Before
    fun start() {
        // Must be set before the providers below attach, so the rebuilt graph reads this address.
        System.setProperty(API_URL_PROPERTY, server.baseUrl())
        // Search is turned on in the returned settings for the search=true case.
        server.setSettings("""{"features":{"enableSearch":true}}""")
        server.addStory(story(STORY, "news", PAGE))
        server.addStory(story("s2", "games"))
        // The feed id and clip id match the collectionId=highlights&clipId=c1 link.
        server.putClipFeed("highlights", """{"clips":[{"id":"c1","playcardUrl":"file:///none.png","url":"file:///c1.mp4",
            "thumbnails":{},"description":"Dunk","shareCountDisplay":"0","shareCount":0,"links":{"android":""},"categories":[],
            "duration":10,"clipCategories":[]}]}""")
        // The SDK's graph is built again, on the stand-in's address.
        StorytellerContentProvider().attachInfo(app, ProviderInfo())
        // androidx.startup runs the app's registered initializers again, after the SDK's provider.
        InitializationProvider().attachInfo(app, ProviderInfo())
    }

    @After
    fun stop() {
        // Clearing the property and closing the server keeps one test's address from leaking into
        // the next.
        System.clearProperty(API_URL_PROPERTY)
        server.close()
    }


    /** The SDK screen that the link opens, or the resolver's error log line. */
    private fun opened(home: Activity, link: String): String {
        // Drops earlier lines, so a previous link's error is not read as this one's.
        ShadowLog.clear()
        YCUrlResolver.get().resolveUrl(link, home)
        val screens = listOf(StoryPagerActivity::class.java, ClipPagerActivity::class.java, SearchActivity::class.java).map { it.name }
        var result: String? = null
        idleUntil {
            // Drains the started activities, keeping the first that is one of the three SDK
            // screens and skipping any other screen started on the way.
            while (result == null && shadowOf(home).peekNextStartedActivity() != null) {
                result = shadowOf(home).nextStartedActivity.component?.className?.takeIf { it in screens }
            }
            // With no SDK screen started, the first line under the resolver's tag is the result.
            result = result ?: ShadowLog.getLogsForTag("StoryTellerYcUrlResolver").firstOrNull()?.msg
            // The block reports whether a result has been found yet.
            result != null
        }
        return result.toString()
    }

    @Test
    fun eachStoriesLinkOpensItsSdkScreenAndAnUnknownStoryIsLogged() {
        // setup() takes the home screen through create, start and resume.
        val home = Robolectric.buildActivity(NBAHomeActivity::class.java).setup().get()
        // The resolver, registered by the first screen, sets the SDK up with the app's key.
        idleUntil { Storyteller.isInitialized }
        val player = StoryPagerActivity::class.java.name
        fun link(query: String) = "yc://feature/STORYTELLER?$query"

        // The url form carries the story and page ids in its path.
        assertEquals(player, opened(home, link("url=https://stories.example/go/$STORY/$PAGE")))
        assertEquals(ClipPagerActivity::class.java.name, opened(home, link("collectionId=highlights&clipId=c1")))
        assertEquals(player, opened(home, link("category=games")))
        assertEquals(player, opened(home, link("pageId=p-s2")))
        assertEquals(player, opened(home, link("externalId=ext-s2")))
        assertEquals(SearchActivity::class.java.name, opened(home, link("search=true")))
        assertEquals(player, opened(home, link("storyId=$STORY")))
        // An unknown story id starts no SDK screen, only a "Can't open" log line.
        assertTrue(opened(home, link("storyId=missing")).startsWith("Can't open"))
    }

    private companion object {
        /**
         * The story and page ids the url link's path names.
         */
        const val STORY = "0a0b0c0d-0000-0000-0000-000000000001"
        const val PAGE = "0a0b0c0d-0000-0000-0000-000000000011"
    }
}
