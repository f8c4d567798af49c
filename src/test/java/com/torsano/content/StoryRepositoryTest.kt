/*
 * Checks that StoryRepository, built on the StoryApi and SearchApi taken from a started SDK graph,
 * loads story rows from a local StorytellerApiServer. It loads by category and by story, page or
 * external id. The test seeds two stories, sets the API key, then reads the repository's storyRow
 * after each load. It also checks the query string that the first request carried.
 */
package com.torsano.content

import com.torsano.ServedApi
import com.torsano.api.StoryApi
import com.torsano.preferences.PreferenceService
import com.torsano.search.SearchApi
import com.torsano.startStorytellerSdk
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.storyteller.StorytellerApiServer

@RunWith(RobolectricTestRunner::class)
class StoryRepositoryTest {
    /**
     * The server is built with key-1, the same key the test later sets through PreferenceService.
     */
    private val server = StorytellerApiServer(0, "key-1")
    @get:Rule val served = ServedApi(server)

    /**
     * Builds a story in one category with one image page per page id. The JSON pages use the same
     * ids as the pageIds list handed to the server, so a lookup by page id and the parsed pageDtos
     * agree. For example, story("s1", "news", "p1", "p2") has two pages.
     */
    private fun story(id: String, category: String, vararg pageIds: String) = StorytellerApiServer.Story(
        id, "ext-$id", listOf(category), pageIds.toList(),
        """{"id":"$id","title":"Story $id","profilePictureUrl":"","initialPage":0,"timestamp":"2026-01-01T00:00:00Z",
           "thumbnails":{"small":"s","medium":"m","large":"l"},"sortOrder":1,"categories":[{"name":"$category"}],
           "pages":[${pageIds.joinToString(",") { """{"id":"$it","type":"image","url":"https://img/$it","showSwipeUpUi":false,"skippable":true}""" }}]}"""
    )

    @Test
    fun loadsStoriesByCategoryIdPageAndExternalId() = runBlocking {
        server.addStory(story("s1", "news", "p1", "p2"))
        server.addStory(story("s2", "sport", "p3"))
        // The key set next matches the one the server was created with; the repository is then
        // built from the same graph.
        val graph = startStorytellerSdk()
        (graph.themeHolderProvider.get() as PreferenceService).setApiKey("key-1")
        val repository = StoryRepository(graph.authProvider.get() as StoryApi, graph.viewModelProvider.get() as SearchApi)

        repository.loadStoryRowsByCategories(listOf("news"), mapOf("team" to "orl"), "user-1")
        assertEquals(listOf("s1"), repository.storyRow!!.stories.map { it.id })
        assertEquals(listOf("p1", "p2"), repository.storyRow!!.stories.single().pageDtos.map { it.id })
        // So far only the category load has reached the server, so single() picks it. Its query
        // maps each parameter to a list of values, and each user attribute is sent as
        // userAttributes[name].
        val query = StorytellerApiServer.query(server.received().single().query)
        assertEquals(listOf("news"), query["categories"])
        assertEquals(listOf("orl"), query["userAttributes[team]"])
        assertEquals(listOf("user-1"), query["userId"])

        // Each id-based load replaces storyRow: first by story id s2, then by page id p2 (which
        // belongs to s1), then by external id ext-s2.
        repository.loadStoryRowByIds("s2", null, null, "user-1")
        assertEquals("s2", repository.storyRow!!.stories.single().id)
        repository.loadStoryRowByIds(null, "p2", null, "user-1")
        assertEquals("s1", repository.storyRow!!.stories.single().id)
        repository.loadStoryRowByIds(null, null, "ext-s2", "user-1")
        assertEquals("s2", repository.storyRow!!.stories.single().id)
    }
}
