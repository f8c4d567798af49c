/*
 * Checks how the SDK uploads user activity to the server's bulk activity path. openStory seeds one
 * story, starts the SDK graph, initializes as user-3 and opens the story, then takes the
 * StoryEventTracker from the graph so that tests can log events directly. uploaded waits until
 * enough activity objects have arrived across all bulk posts. One test checks that initialization
 * restores the user's stored state and that a tracking pixel is fetched. The other checks that
 * with event tracking off only the openedPage event goes out, flagged excludeFromAnalytics.
 */
package com.torsano.network

import android.app.Activity
import com.torsano.ServedApi
import com.torsano.Storyteller
import com.torsano.ads.StorytellerLauncher
import com.torsano.analytics3.StoryEventTracker
import com.torsano.content.MemoryCache2
import com.torsano.content.UserStatusRepository
import com.torsano.di2.SdkComponent
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.UserInput
import com.torsano.idleUntil
import com.torsano.remote.ads.TrackingPixel
import com.torsano.domain.entities.stories.Story
import org.json.JSONArray
import org.json.JSONObject
import com.torsano.startStorytellerSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.storyteller.StorytellerApiServer

@RunWith(RobolectricTestRunner::class)
class ActivityUploadTest {
    private val server = StorytellerApiServer(0, "key-1")
    @get:Rule val served = ServedApi(server)

    /**
     * Set by openStory; the tests later read the user status repository and the cache from this
     * same graph.
     */
    private lateinit var sdk: SdkComponent
    /**
     * uploaded keeps only requests to this path; pixel requests go to other paths and are checked
     * separately.
     */
    private val bulkPath = "/api/app/activity/recordActivity/bulk"

    /** Initializes as user-3 and opens story s1; gives the tracker of the opened story's scope and the story. */
    private fun openStory(): Pair<StoryEventTracker, Story> {
        server.addStory(StorytellerApiServer.Story("s1", "ext-s1", listOf("news"), listOf("p1"),
            """{"id":"s1","title":"Story s1","profilePictureUrl":"","initialPage":0,"timestamp":"2026-01-01T00:00:00Z",
               "thumbnails":{"small":"s","medium":"m","large":"l"},"sortOrder":1,"categories":[{"name":"news"}],
               "pages":[{"id":"p1","type":"image","url":"https://img/p1","showSwipeUpUi":false,"skippable":true}]}"""))
        sdk = startStorytellerSdk()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        var done = false
        // The success callback sets done. A failure throws an AssertionError carrying the error.
        Storyteller.initialize("key-1", UserInput(externalId = "user-3"), { done = true }, { throw AssertionError("$it") })
        idleUntil { done }
        var error: Any? = null
        Storyteller.openStory(host, "s1") { error = it }
        // The open either starts an activity on the host or reports an error. Either one ends the
        // wait, and the assert tells them apart.
        idleUntil { shadowOf(host).peekNextStartedActivity() != null || error != null }
        assertNull(error)
        // The tracker is the sessionLazy value of the StorytellerLauncher bound to appConfig. The
        // story is looked up in that tracker's storyIndexer, so logged events use the same story
        // object the player opened.
        val tracker = (sdk.appConfig.get() as StorytellerLauncher).sessionLazy.value as StoryEventTracker
        return tracker to tracker.storyIndexer.findStoryById("s1")!!
    }

    /** The activities the stand-in received, in order, once their count reaches [count]; each upload is one JSON array. */
    private fun uploaded(count: Int): List<JSONObject> {
        // Parses each matching request body as a JSON array and flattens its objects in arrival
        // order. Events sent in one batch or in several count alike: batches [a] and [b] give [a,
        // b].
        fun all() = server.received().filter { it.path == bulkPath }.flatMap { JSONArray(it.body).let { a -> (0 until a.length()).map(a::getJSONObject) } }
        // Waits for at least count objects; more may arrive. A caller needing an exact number
        // checks it afterwards, as the tracking-off test does with single().
        idleUntil { all().size >= count }
        return all()
    }

    @Test
    fun initializeRestoresTheUsersStateAndStoryActivityIsUploadedInABatchWithItsPixel() {
        // The stored activity for user-3 is put on the server before initialize, so that startup
        // can restore read pages, poll answers, likes and quiz answers.
        server.putUserActivity("user-3", """{"ReadPages":["p1"],"PollAnswers":["a1"],"Likes":["c9"],"ClipsViewed":["c1"],
            "TriviaQuizAnswers":[{"QuestionId":"q1","AnswerId":"x"}]}""")
        val (tracker, story) = openStory()
        val status = sdk.sessionStoreProvider.get() as UserStatusRepository
        assertEquals(setOf("p1"), status.readPageIds.toSet())
        assertEquals(setOf("a1"), status.getSelectedAnswerIds())
        assertEquals(mapOf("q1" to "x"), status.getSelectedAnswers())
        // The liked id c9 shows up as a true entry in the MemoryCache2 bound to
        // networkModuleProvider.
        assertEquals(true, (sdk.networkModuleProvider.get() as MemoryCache2).entries["c9"])

        tracker.analytics.logOpenedStory(story, 1, true, story.pages[0], 1, OpenedReason.DEEPLINK, PlaybackMode.SINGLE, null, null)
        tracker.analytics.logOpenedPage(story, 1, story.pages[0], 1, OpenedReason.DEEPLINK, null, PlaybackMode.SINGLE, null)
        // The pixel URL points at the same server, so its fetch shows up in received().
        tracker.adAnalytics.reportTrackingEvent(UserActivity.EventType.OPENED_AD,
            listOf(TrackingPixel(UserActivity.EventType.OPENED_AD, server.baseUrl() + "pixel/1")))

        // Both logged events should arrive in order, openedStory before openedPage, each carrying
        // the user's external id and the story id.
        val activities = uploaded(2)
        assertEquals(listOf("openedStory", "openedPage"), activities.map { it.getString("activityItemType") })
        assertEquals("user-3", activities[0].getString("externalId"))
        assertEquals("s1", activities[0].getString("storyId"))
        // The pixel is fetched apart from the batch, so it gets its own wait.
        idleUntil { server.received().any { it.path == "/pixel/1" } }
        assertTrue(server.received().any { it.path == "/pixel/1" })
    }

    @Test
    fun withEventTrackingOffOnlyEngagementEventsAreUploadedAndMarkedExcludedFromAnalytics() {
        val (tracker, story) = openStory()
        // Tracking goes off after the story has opened, so only the two events below are logged
        // with it off. finally turns it back on so the setting does not stay off for later tests.
        Storyteller.disableEventTracking()
        try {
            tracker.analytics.logOpenedStory(story, 1, true, story.pages[0], 1, OpenedReason.DEEPLINK, PlaybackMode.SINGLE, null, null)
            tracker.analytics.logOpenedPage(story, 1, story.pages[0], 1, OpenedReason.DEEPLINK, null, PlaybackMode.SINGLE, null)
            // single() fails if openedStory was uploaded as well.
            val only = uploaded(1).single()
            assertEquals("openedPage", only.getString("activityItemType"))
            assertTrue(only.getBoolean("excludeFromAnalytics"))
        } finally {
            Storyteller.enableEventTracking()
        }
    }
}
