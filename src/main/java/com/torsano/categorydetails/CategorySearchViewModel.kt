/*
 * Runs a search for a category as soon as the view model is created, asking for stories and then
 * clips that match the category's display title, sorted by date. The results are published through
 * several state flows. Each call to startSearch cancels any search still running, resets feed to
 * null and launches a new coroutine in viewModelScope. A request that throws counts as returning
 * nothing, so errors show up the same way as an empty result.
 */
package com.torsano.categorydetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsano.domain.entities.Category
import com.torsano.search.SearchRemoteSource
import com.torsano.search2.DateFilter
import com.torsano.search2.SearchFilter
import com.torsano.search2.SearchInput
import com.torsano.ui.search.SortOrder
import com.torsano.userattributes.prefixAttributeKeys
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class CategorySearchViewModel(
    private val searchStoriesDataSource: SearchRemoteSource,
    category: Category,
) : ViewModel() {
    /**
     * Kept so that a new search can cancel the previous one before the old results overwrite the
     * flows.
     */
    private var searchJob: Job? = null

    /**
     * The search text falls back to an empty string when the category has no display title.
     */
    val query =
        SearchInput(
            searchQuery = category.displayTitle ?: "",
            filterSettings = SearchFilter(sortOrder = SortOrder.DATE),
        )

    val isLoading = MutableStateFlow(false)

    // null = loading, true = has results, false = empty
    val feed = MutableStateFlow<Boolean?>(null)
    val hasResults = MutableStateFlow(false)
    val hasMore = MutableStateFlow(false)
    val feedView = CategoryFlags(feed = this.feed)
    val showEmpty = MutableStateFlow(false)

    init {
        // Starting here means the flows begin filling without any call from the UI.
        startSearch()
    }

    fun startSearch() {
        searchJob?.cancel()
        // Feed returns to its loading state before the new coroutine starts.
        feed.value = null
        searchJob =
            viewModelScope.launch {
                isLoading.value = true

                val storiesResponse =
                    runCatching {
                        searchStoriesDataSource.searchApiService.searchStories(
                            query = query.searchQuery,
                            sorting = query.filterSettings.sortOrder.serializedValue,
                            order = "descending",
                            timeWindow = query.filterSettings.datePosted.takeIf { it != DateFilter.ALL }?.queryValue ?: "all",
                            userAttributes = searchStoriesDataSource.userAttributes.customAttributes.prefixAttributeKeys(),
                        )
                    }.getOrNull()

                val clipsResponse =
                    runCatching {
                        searchStoriesDataSource.searchApiService.searchClips(
                            query = query.searchQuery,
                            sorting = query.filterSettings.sortOrder.serializedValue,
                            order = "descending",
                            timeWindow = query.filterSettings.datePosted.takeIf { it != DateFilter.ALL }?.queryValue ?: "all",
                            userAttributes = searchStoriesDataSource.userAttributes.customAttributes.prefixAttributeKeys(),
                        )
                    }.getOrNull()

                val stories = storiesResponse?.stories ?: emptyList()
                val hasClips = clipsResponse?.clips?.isNotEmpty() == true
                // For example, zero stories and three clips give hasContent true, showEmpty false,
                // hasResults false and hasMore true.
                val hasContent = stories.isNotEmpty() || hasClips

                feed.value = hasContent
                showEmpty.value = !hasContent
                hasResults.value = stories.isNotEmpty()
                hasMore.value = hasClips

                // Cleared only after every result flow above has been updated.
                isLoading.value = false
            }
    }

    companion object
}
