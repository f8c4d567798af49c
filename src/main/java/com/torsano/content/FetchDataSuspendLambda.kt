/*
 * Runs one story fetch for a StoryListLoader as a suspend callback, using the ids, search query
 * and categories captured at construction. When invoked, it logs the categories and then makes
 * exactly one load call on the owner's storyDtoRepository. The load result is never returned,
 * because invoke yields Unit. Both preference-service casts sit inside the try, so a failed cast
 * is reported and rethrown like any other load failure.
 */
package com.torsano.content

import com.torsano.Storyteller
import com.torsano.domain.entities.Error
import com.torsano.preferences.PreferenceService
import com.torsano.search2.SearchInput
import com.torsano.support.ErrorEventBus
import kotlin.coroutines.cancellation.CancellationException

/**
 * Every argument may be null, and categories only matter when all three ids and the query are
 * null.
 */
internal class FetchDataSuspendLambda(
    private val owner: StoryListLoader,
    private val categories: List<String>?,
    private val storyId: String?,
    private val pageId: String?,
    private val sourceId: String?,
    private val query: SearchInput?
) : suspend () -> Unit {

    override suspend fun invoke() {
        owner.logger.log("fetchData, categories $categories", "Storyteller")
        // Any failure other than cancellation is reported on the error bus, then rethrown as ContentNotFoundError, so the
        // original exception is lost.
        try {
            // Explicit ids take precedence over a search query, which takes precedence over categories
            if (storyId != null || pageId != null || sourceId != null) {
                val userInput = (owner.preferenceService as PreferenceService).getUserInput()
                val externalId =
                    userInput?.externalId?.takeIf { Storyteller.enabledPersonalization.get() }
                owner.storyDtoRepository.loadStoryRowByIds(storyId, pageId, sourceId, externalId)
            } else if (query != null) {
                owner.storyDtoRepository.loadStoryRow(query, owner.userAttributes.customAttributes)
            } else {
                val customAttributes = owner.userAttributes.customAttributes
                val userInput = (owner.preferenceService as PreferenceService).getUserInput()
                val externalId =
                    userInput?.externalId?.takeIf { Storyteller.enabledPersonalization.get() }
                owner.storyDtoRepository.loadStoryRowsByCategories(categories, customAttributes, externalId)
            }
        } catch (e: CancellationException) {
            // Rethrowing cancellation first keeps a cancelled coroutine from being reported as
            // missing content.
            throw e
        } catch (e: Exception) {
            (owner.progressReporter as ErrorEventBus).emitError(false, Error.ContentNotFoundError, 0)
            throw Error.ContentNotFoundError
        }
    }
}
