/*
 * Checks how settings are loaded from a stub API server, parsed, cached and reported, and how the
 * network client's base URL is chosen. Each test starts a fresh SDK graph with startStorytellerSdk
 * and stores an API key in that graph's preferences. It then calls refresh, which runs the store's
 * refresh inside runBlocking and turns the error callback into a return value. The settings JSON
 * set in pointAtServer drives the default expectations, though a test may replace it before
 * starting its graph. Closing the server makes later refreshes fail with a network error.
 */
package com.torsano.settings2

import com.torsano.ServedApi
import com.torsano.di2.SdkComponent
import com.torsano.preferences.PreferenceService
import com.torsano.search.SearchApi
import com.torsano.startStorytellerSdk
import retrofit2.Retrofit
import com.torsano.datasource.API_URL_PROPERTY
import com.torsano.api.StoryApi
import com.torsano.content.StoryRepository
import com.torsano.domain.entities.Error
import com.torsano.domain.settings.entities.ClipAdsConfiguration
import com.torsano.domain.settings.entities.ShareMethod
import com.torsano.domain.settings.entities.StoryAdsConfiguration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.storyteller.StorytellerApiServer

@RunWith(RobolectricTestRunner::class)
class SettingsLoadTest {
    /**
     * "key-1" is the key these tests see accepted, while "wrong" is rejected with
     * InvalidAPIKeyError.
     */
    private val server = StorytellerApiServer(0, "key-1")
    @get:Rule val served = ServedApi(server)

    @Before
    fun pointAtServer() {
        // Runs before each test, so graphs started later read this JSON. From it, shareMedia maps
        // to ShareMethod.MEDIA, the stories entry with frequency 5 and buffer 2 to
        // BetweenStoriesAndPages(5, 2), and the clips entry with frequency 4 to BetweenClips(4).
        server.setSettings(
            """{"shareMethod":"shareMedia","adsFrom":"storyteller",
               "ads":{"stories":{"strategy":"betweenStoriesAndPages","frequency":5,"buffer":2},"clips":{"strategy":"betweenClips","frequency":4}},
               "features":{"enableSearch":true}}"""
        )
    }

    /**
     * Both helpers fetch an instance from a graph provider and cast it to the type the tests need,
     * so a provider of another type fails with ClassCastException at the call.
     */
    private val SdkComponent.prefs get() = themeHolderProvider.get() as PreferenceService
    private fun SdkComponent.settingsStore() = themeApplier.get() as LocalSettingsStore

    /** Refreshes the graph's store, returning the error it reported, if any. */
    private fun refresh(graph: SdkComponent, store: LocalSettingsStore = graph.settingsStore()): Error? = runBlocking {
        // Stays null unless the error callback runs, so callers read a null result as success,
        // since the success callback ignores its argument.
        var error: Error? = null
        store.refreshSettings({}, { error = it })
        error
    }

    @Test
    fun loadsTheSettingsWithTheStoredApiKey() {
        val graph = startStorytellerSdk()
        graph.prefs.setApiKey("key-1")
        val store = graph.settingsStore()

        assertNull(refresh(graph, store))

        val settings = store.getCachedSettings()!!
        assertEquals(ShareMethod.MEDIA, settings.shareMethod)
        assertTrue(settings.enableSearch)
        assertEquals(StoryAdsConfiguration.BetweenStoriesAndPages(5, 2), settings.adConfig.storiesConfig)
        // single() also asserts that the refresh made exactly one request.
        val request = server.received().single()
        assertEquals("/api/app/settings/settings/default", request.path)
        // The parsed query maps each name to a list of values, which is why each expected value is
        // wrapped in listOf.
        val query = StorytellerApiServer.query(request.query)
        assertEquals(listOf("key-1"), query["x-storyteller-api-key"])
        assertEquals(listOf("Android"), query["ClientPlatform"])
    }

    @Test
    fun clipsWhoseAdStrategyIsNoneGetNoAds() {
        // Replaces the default settings before the graph starts, so this load sees them; a
        // strategy of none yields NoAds even though a frequency of 4 is given.
        server.setSettings("""{"adsFrom":"storyteller","ads":{"clips":{"strategy":"none","frequency":4}}}""")
        val graph = startStorytellerSdk()
        graph.prefs.setApiKey("key-1")
        val store = graph.settingsStore()
        assertNull(refresh(graph, store))
        assertEquals(ClipAdsConfiguration.NoAds, store.getCachedSettings()!!.adConfig.clipsConfig)
    }

    @Test
    fun aRejectedKeyOrUnknownItemIsAnInvalidKeyErrorAndAnUnreachableServerANetworkError() {
        val graph = startStorytellerSdk()
        graph.prefs.setApiKey("wrong")
        // The default store argument fetches the store from the same graph.
        assertTrue(refresh(graph) is Error.InvalidAPIKeyError)

        graph.prefs.setApiKey("key-1")
        // Built straight from the graph's providers, cast to the two APIs the repository takes, to
        // show that an unknown id also surfaces as InvalidAPIKeyError, thrown rather than passed
        // to a callback.
        val repository = StoryRepository(graph.authProvider.get() as StoryApi, graph.viewModelProvider.get() as SearchApi)
        val notFound = runCatching { runBlocking { repository.loadStoryRowByIds("missing", null, null, null) } }
        assertTrue(notFound.exceptionOrNull() is Error.InvalidAPIKeyError)

        // The property is set to the closed server's base URL, so the graph started next targets
        // an address that no longer answers and its refresh returns NetworkError.
        server.close()
        System.setProperty(API_URL_PROPERTY, server.baseUrl())
        assertTrue(refresh(startStorytellerSdk()) is Error.NetworkError)
    }

    @Test
    fun aFailedRefreshFallsBackToTheSettingsCachedFromTheLastLoad() {
        val first = startStorytellerSdk()
        first.prefs.setApiKey("key-1")
        val store = first.settingsStore()
        refresh(first, store)
        store.getCachedSettings()

        // The first graph's load has already stored settings. With the server closed, the later
        // graph's refresh fails, yet its store still returns those settings, and the failure is
        // recorded as a boolean in shared preferences.
        server.close()
        val later = startStorytellerSdk()
        val laterStore = later.settingsStore()
        assertTrue(refresh(later, laterStore) is Error.NetworkError)
        val cached = laterStore.getCachedSettings()!!
        assertTrue(cached.enableSearch)
        // BetweenClips(4) comes from the clips entry in pointAtServer's JSON, which shows these
        // are the settings loaded earlier.
        assertEquals(ClipAdsConfiguration.BetweenClips(4), cached.adConfig.clipsConfig)
        assertTrue(later.prefs.sharedPrefs.getBoolean("StorytellerPrefs.PREFS_KEY_SETTINGS_FAILURE", false))
    }

    @Test
    fun theEnvironmentOverrideWinsOverTheStoredEnvironmentWhenNoServerIsSet() {
        // With no server URL property set, the base URL comes from the stored environment keys.
        System.clearProperty(API_URL_PROPERTY)
        val graph = startStorytellerSdk()
        graph.prefs.sharedPrefs.edit().putString("StorytellerPrefs.PREFS_KEY_ENVIRONMENT", "staging").commit()
        assertEquals("https://staging.api.platform.example/", (graph.networkClientProvider.get() as Retrofit).baseUrl().toString())

        // The override is checked on a graph started after it is written, and its value decides
        // the base URL over the stored staging environment.
        graph.prefs.sharedPrefs.edit().putString("StorytellerPrefs.PREFS_KEY_ENVIRONMENT_OVERRIDE", "dev").commit()
        assertEquals("https://dev.api.platform.example/", (startStorytellerSdk().networkClientProvider.get() as Retrofit).baseUrl().toString())
    }
}
