/*
 * Exercises the Storyteller facade against a stub stories API: initialization with good, rejected
 * and unreachable keys, user identity and per-user state, the event tracking and logging switches,
 * the environment override and deep-link recognition. The ServedApi rule points the SDK at the
 * stub before each test, and @Before builds the component graph through the manifest's providers
 * and starts an activity. The initialize helper turns the asynchronous callbacks into a return
 * value by idling the main looper until one of them fires. The user tests read repositories from
 * the built component to check state the facade does not expose.
 */
package com.torsano

import android.app.Activity
import android.os.Looper
import com.torsano.content.UserStatusRepository
import com.torsano.Storyteller.StorytellerEventTrackingOptions
import com.torsano.di2.SdkComponent
import com.torsano.domain.entities.Environment
import com.torsano.domain.usecases.attributes.UserAttributes
import com.torsano.preferences.PreferenceService
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.UserInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.storyteller.StorytellerApiServer

@RunWith(RobolectricTestRunner::class)
class StorytellerTest {
    /**
     * Each test instance gets its own stub server, and the ServedApi rule holding it closes it
     * after the test.
     */
    private val server = StorytellerApiServer(0, "key-1")
    @get:Rule val served = ServedApi(server)

    private lateinit var startedSdk: SdkComponent

    @Before
    fun pointAtServer() {
        // Kept so that tests can fetch repositories from the same component graph the facade uses.
        startedSdk = startStorytellerSdk()
        // A started activity, which the SDK's initialization waits for.
        Robolectric.buildActivity(Activity::class.java).setup()
        server.setSettings("""{"features":{"enableSearch":true}}""")
    }

    /** Initializes and waits for a callback; returns the error, or null on success. */
    private fun initialize(apiKey: String, user: UserInput? = null): Error? {
        // Result<Error?>? keeps three states apart: null means no callback yet, success(null)
        // means success, and success(error) carries the failure.
        var result: Result<Error?>? = null
        Storyteller.initialize(apiKey, user, { result = Result.success(null) }, { result = Result.success(it) })
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // If neither callback fires within 10 s, result is still null and !! fails the test.
        return result!!.getOrThrow()
    }

    @Test
    fun initializeLoadsTheSettingsWithTheKeyAndReportsARejectedKeyOrAnUnreachableServer() {
        assertNull(initialize("key-1", UserInput(externalId = "user-1")))
        assertTrue(Storyteller.isInitialized)
        assertEquals("key-1", Storyteller.currentApiKey)
        assertEquals("user-1", Storyteller.currentUserId)
        val settings = server.received().first { it.path == "/api/app/settings/settings/default" }
        // The settings request must carry the key as the x-storyteller-api-key query parameter.
        assertEquals(listOf("key-1"), StorytellerApiServer.query(settings.query)["x-storyteller-api-key"])

        // A second initialize with another key replaces the first one; the rejection leaves the
        // SDK uninitialized, as checked next.
        val rejected = initialize("wrong")
        assertTrue("$rejected", rejected is Error.InvalidAPIKeyError)
        assertTrue(!Storyteller.isInitialized)
        // With the stub closed the next call cannot connect, and it must report NetworkError
        // rather than a key error.
        server.close()
        assertTrue(initialize("key-1") is Error.NetworkError)
    }

    @Test
    fun theUserIsTheGivenOrThePersistedDefaultOneAndSwitchingUserClearsThePreviousUsersState() {
        initialize("key-1")
        val defaultUser = Storyteller.currentUserId!!
        // Without a UserInput a default id is generated, and the second initialize must give the
        // same id back, so the id is persisted.
        assertTrue(defaultUser.startsWith("default-"))
        initialize("key-1")
        assertEquals(defaultUser, Storyteller.currentUserId)

        // The user's read page comes back from the server's activity sync, which runs after settings load.
        server.putUserActivity("user-1", """{"ReadPages":["p1"]}""")
        initialize("key-1", UserInput(externalId = "user-1"))
        val statusRepository = startedSdk.sessionStoreProvider.get() as UserStatusRepository
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s; the assertion below then fails if the sync never delivered p1.
        while (statusRepository.readPageIds.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(setOf("p1"), statusRepository.readPageIds.toSet())
        Storyteller.user.addFollowedCategory("news")
        Storyteller.user.setCustomAttribute("team", "orl")
        // The facade's user calls and the component's UserAttributes share state, so the values
        // set above are read back here.
        val attributes = startedSdk.userAttributesProvider.get() as UserAttributes
        assertEquals(setOf("news"), attributes.followedCategories)
        assertEquals("orl", attributes.customAttributes["team"])

        initialize("key-1", UserInput(externalId = "user-2"))
        assertEquals("user-2", Storyteller.currentUserId)
        // Switching to user-2 must drop user-1's read pages and empty the attribute preferences.
        assertTrue(statusRepository.readPageIds.isEmpty())
        assertTrue(Storyteller.userAttributesSharedPrefs.prefs.all.isEmpty())
    }

    @Test
    fun removingAFollowedCategoryWhilePersonalizationIsOffKeepsTheOthers() {
        initialize("key-1")
        val attributes = startedSdk.userAttributesProvider.get() as UserAttributes
        attributes.addFollowedCategory("news")
        attributes.addFollowedCategory("goals")
        Storyteller.eventTrackingOptions = StorytellerEventTrackingOptions(enablePersonalization = false)
        // The removal runs with personalization off, and only news may go, leaving goals.
        attributes.removeFollowedCategory("news")
        // Restores the default options before the assertion.
        Storyteller.eventTrackingOptions = StorytellerEventTrackingOptions()
        assertEquals(setOf("goals"), attributes.followedCategories)
    }

    @Test
    fun eventTrackingOptionsLoggingAndEnvironment() {
        Storyteller.eventTrackingOptions = StorytellerEventTrackingOptions(enablePersonalization = false)
        assertEquals(StorytellerEventTrackingOptions(enablePersonalization = false), Storyteller.eventTrackingOptions)
        Storyteller.disableEventTracking()
        assertEquals(false, Storyteller.isEventTrackingEnabled)
        // disableEventTracking equals options with only Storyteller tracking turned off, and
        // enableEventTracking brings back the defaults.
        assertEquals(StorytellerEventTrackingOptions(enableStorytellerTracking = false), Storyteller.eventTrackingOptions)
        Storyteller.enableEventTracking()
        assertEquals(StorytellerEventTrackingOptions(), Storyteller.eventTrackingOptions)

        Storyteller.enableLogging = true
        // The logging switch reaches the component's logging service.
        assertTrue(startedSdk.getLoggingService().enabled)
        Storyteller.enableLogging = false

        // The override key is then written straight into the theme holder's preferences with a
        // synchronous commit, and currentEnvironment must pick it up on the next read.
        assertEquals(Environment.PRODUCTION, Storyteller.currentEnvironment)
        (startedSdk.themeHolderProvider.get() as PreferenceService).sharedPrefs.edit()
            .putString("StorytellerPrefs.PREFS_KEY_ENVIRONMENT_OVERRIDE", "dev").commit()
        assertEquals(Environment.DEV, Storyteller.currentEnvironment)
    }

    @Test
    fun recognisesStoryClipAndCategoryLinks() {
        val id = "0a1b2c3d-0000-1111-2222-333344445555"
        // A go link needs two ids, a clip link needs a collectionId query, and a category link
        // needs only the name; the last two checks show that a go or clip link lacking its part is
        // not recognised.
        assertTrue(Storyteller.isStorytellerDeepLink("https://stories.example/go/$id/$id"))
        assertTrue(Storyteller.isStorytellerDeepLink("app://open/clip/$id?collectionId=c1"))
        assertTrue(Storyteller.isStorytellerDeepLink("https://stories.example/open/category/news"))
        assertTrue(!Storyteller.isStorytellerDeepLink("https://stories.example/go/$id"))
        assertTrue(!Storyteller.isStorytellerDeepLink("app://open/clip/$id"))
    }
}
