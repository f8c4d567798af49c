/*
 * Serves one user's activity JSON from the local API stub, signs that user in through the
 * preference service and runs UserActivitySyncer once. It then checks where each kind of activity
 * lands: read pages, poll answers, quiz answers and viewed clips go to the preference service's
 * user status store, and likes go to a separate memory cache. It also checks that exactly one
 * request reached the user's activity path.
 */
package com.torsano.usecases2

import com.torsano.ServedApi
import com.torsano.preferences.PreferenceService
import com.torsano.startStorytellerSdk
import com.torsano.content.MemoryCache2
import com.torsano.content.RegistryImpl
import com.torsano.content.UserActivityFetcher
import com.torsano.content.UserStatusRepository
import com.torsano.domain.entities.UserInput
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.storyteller.StorytellerApiServer

@RunWith(RobolectricTestRunner::class)
class UserActivitySyncTest {
    private val server = StorytellerApiServer(0, "key-1")
    @get:Rule val served = ServedApi(server)

    @Test
    fun restoresTheUsersReadPagesAnswersViewedClipsAndLikesFromTheServer() = runBlocking {
        // The second quiz answer has a null AnswerId; the sync keeps it as a null map entry rather
        // than dropping it, as the quiz assertion shows.
        server.putUserActivity("user-7", """{"ReadPages":["p1","p2"],"PollAnswers":["a1"],"Likes":["c9"],
            "ClipsViewed":["c1"],"TriviaQuizAnswers":[{"QuestionId":"q1","AnswerId":"x"},{"QuestionId":"q2","AnswerId":null}]}""")
        val graph = startStorytellerSdk()
        val prefs = graph.themeHolderProvider.get() as PreferenceService
        // The key matches the one the stub server was built with, and the external id selects the
        // activity stored above.
        prefs.setApiKey("key-1")
        prefs.setUser(UserInput(externalId = "user-7"))
        val statusRepository = UserStatusRepository(prefs, MemoryCache2(), RegistryImpl())
        // A local read page set before the sync; the expected read set holds only p1 and p2, so
        // the sync replaces local state rather than adding to it.
        statusRepository.markPageRead("stale")
        val likes = MemoryCache2()

        UserActivitySyncer(graph.dispatcherProvider.get() as UserActivityFetcher, prefs, statusRepository, graph.getLoggingService(), likes)
            .syncUserActivity()

        val stored = prefs.getUserStatusStore()
        assertEquals(setOf("p1", "p2"), stored.readPagesStore)
        assertEquals(setOf("a1"), stored.pollAnswerStore)
        assertEquals(mapOf("q1" to "x", "q2" to null), stored.quizAnswerStore)
        assertEquals(setOf("c1"), stored.viewedClipsStore)
        // Likes are checked in the cache handed to the syncer, not in the preference store.
        assertEquals(true, likes.entries["c9"])
        assertEquals("/api/UserActivity/user-7", server.received().single().path)
    }
}
