package com.torsano

import android.app.Activity
import android.os.Looper
import com.torsano.datasource.API_URL_PROPERTY
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.UserInput
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.storyteller.StorytellerApiServer

@RunWith(RobolectricTestRunner::class)
class StorytellerTest {
    private val server = StorytellerApiServer(0, "key-1")

    @Before
    fun pointAtServer() {
        startStorytellerSdk()
        Robolectric.buildActivity(Activity::class.java).setup()
        System.setProperty(API_URL_PROPERTY, server.baseUrl())
        server.setSettings("""{"features":{"enableSearch":true}}""")
    }

    @After
    fun stop() {
        System.clearProperty(API_URL_PROPERTY)
        server.close()
    }

    /** Initializes and waits for a callback; returns the error, or null on success. */
    private fun initialize(apiKey: String, user: UserInput? = null): Error? {
        var result: Result<Error?>? = null
        Storyteller.initialize(apiKey, user, { result = Result.success(null) }, { result = Result.success(it) })
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result!!.getOrThrow()
    }

    @Test
    fun initializeLoadsTheSettingsWithTheKeyAndReportsARejectedKeyOrAnUnreachableServer() {
        assertNull(initialize("key-1", UserInput(externalId = "user-1")))
        assertTrue(Storyteller.isInitialized)
        assertEquals("key-1", Storyteller.currentApiKey)
        assertEquals("user-1", Storyteller.currentUserId)
        val settings = server.received().first { it.path == "/api/app/settings/settings/default" }
        assertEquals(listOf("key-1"), StorytellerApiServer.query(settings.query)["x-storyteller-api-key"])

        val rejected = initialize("wrong")
        assertTrue("$rejected", rejected is Error.InvalidAPIKeyError)
        assertTrue(!Storyteller.isInitialized)
        server.close()
        assertTrue(initialize("key-1") is Error.NetworkError)
    }
}
