/*
 * Fetches one story row from either the search API or the story API and stores it in storyRow,
 * which only this class can assign. Callers run one of the three suspend loaders and then read
 * storyRow. Each call replaces the previous value, and the id lookups can leave it null while the
 * category load falls back to StoryRowDto.DEFAULT.
 */
package com.torsano.content

import com.torsano.api.StoryApi
import com.torsano.placeholder.getOrDefault
import com.torsano.remote.dtos.StoryRowDto
import com.torsano.search.SearchApi
import com.torsano.search2.DateFilter
import com.torsano.search2.SearchInput
import com.torsano.userattributes.prefixAttributeKeys

internal class StoryRepository(
    private val authorizedApiService: StoryApi,
    private val searchAuthorizedApiService: SearchApi
) {
    /**
     * Null until a loader finishes, and only assigned after the API call returns.
     */
    var storyRow: StoryRowDto? = null
        private set

    suspend fun loadStoryRow(searchInput: SearchInput, userAttributes: Map<String, String>) {
        val filters = searchInput.filterSettings
        val query = searchInput.searchQuery
        val sortOrder = filters.sortOrder.serializedValue
        val searchOrder = filters.searchOrder.value
        // The search service expects the literal "all" when no date filter applies
        val datePosted =
            (if (filters.datePosted == DateFilter.ALL) "all" else filters.datePosted.queryValue)
        storyRow =
            searchAuthorizedApiService.searchStories(
                query,
                sortOrder,
                searchOrder,
                datePosted,
                userAttributes
            )
    }

    suspend fun loadStoryRowsByCategories(
        categories: List<String?>?,
        userAttributes: Map<String, String>,
        userId: String?
    ) {
        storyRow =
            authorizedApiService.getDefaultStoryRow(
                categories?.takeIf { it.isNotEmpty() }?.joinToString(","),
                userAttributes.prefixAttributeKeys(),
                userId
            ).getOrDefault(StoryRowDto.DEFAULT)
    }

    suspend fun loadStoryRowByIds(
        storyId: String?,
        pageId: String?,
        sourceId: String?,
        userId: String?
    ) {
        storyRow =
            when {
                sourceId !== null -> authorizedApiService.getStoryByExternalId(
                    sourceId,
                    userId
                ).getOrDefault(null)?.let { StoryRowDto(false, listOf(it)) }

                storyId !== null -> authorizedApiService.getStory(
                    storyId,
                    userId
                ).getOrDefault(null)?.let { StoryRowDto(false, listOf(it)) }

                pageId !== null -> authorizedApiService.getStoryByPage(
                    pageId,
                    userId
                ).getOrDefault(null)?.let { StoryRowDto(false, listOf(it)) }

                else -> throw UnsupportedOperationException("Either storyId or pageId must not be null.")
            }
    }
}
