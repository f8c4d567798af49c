/*
 * Replaces locally held user activity with a fetched copy for the stored user. It first reads the
 * external id from preferences and fetches activity for it. Next it clears the status repository's
 * read pages, answers and shared clips. It then refills those collections and marks liked clips in
 * the in-memory like cache, and finally persists the repository. It stops early and changes
 * nothing when no user input or external id is stored or when the fetch throws.
 */
package com.torsano.usecases2

import com.torsano.content.Cache2
import com.torsano.content.Handler2
import com.torsano.content.MemoryCache2
import com.torsano.content.UserActivityFetcher
import com.torsano.content.UserStatusRepository
import com.torsano.logging.AndroidLogger
import com.torsano.preferences.PreferenceService
import com.torsano.preferences.Repository

internal class UserActivitySyncer(
    val userActivityDtoRepo: UserActivityFetcher,
    val preferenceService: Repository,
    val statusRepo: Handler2,
    val loggingService: AndroidLogger,
    val inMemoryClipLikeService: Cache2
) {

    suspend fun syncUserActivity() {

        val userInput = (preferenceService as PreferenceService).getUserInput()
        val externalId = userInput?.externalId
        if (userInput == null || externalId == null) {
            return
        }

        try {
            // The fetched data is read back below from userActivity, not from this call's return
            // value; any exception is logged and ends the sync with local data untouched.
            userActivityDtoRepo.fetchUserActivity(externalId)
        }
        catch (e: Exception) {
            loggingService.error("Problems with getting user activity data", e, "Storyteller")
            return
        }

        // If userActivity is null after a successful fetch, nothing is cleared or persisted.
        userActivityDtoRepo.userActivity?.let {userActivityDto ->

            val statusRepository = statusRepo as UserStatusRepository
            // The four collections are cleared together under the repository lock, while the
            // refill below runs outside it. Clip likes are only set to true and never cleared
            // here, so likes already in memory stay.
            synchronized(statusRepository) {
                statusRepository.readPageIds.clear()
                statusRepository.selectedAnswerIds.clear()
                statusRepository.selectedAnswers.clear()
                statusRepository.sharedClipIds.clear()
            }

            (userActivityDto.pollAnswers ?: emptyList()).forEach {
                (statusRepo as UserStatusRepository).markAnswerSelected(it)
            }

            (userActivityDto.readPages ?: emptyList()).forEach {
                (statusRepo as UserStatusRepository).markPageRead(it)
            }

            (userActivityDto.clipLikes ?: emptyList()).forEach {
                (inMemoryClipLikeService as MemoryCache2).entries[it] = true
            }

            (userActivityDto.quizAnswers ?: emptyList()).forEach {
                (statusRepo as UserStatusRepository).putSelectedAnswer(it.questionId, it.answerId)
            }

            (userActivityDto.clipsViewed ?: emptyList() ).forEach {
                (statusRepo as UserStatusRepository).addSharedClipId(it)
            }


            (statusRepo as UserStatusRepository).persist()

        }


    }
}
