/*
 * Holds the search screen's state as flows and derives display flows from them. Each change to
 * query cancels the previous suggestion lookup and starts a new one. updateQuery sets a chosen
 * suggestion as the query and publishes the resulting SearchInput. Filter changes and the combined
 * ready and keyboard state each feed a helper collector started in init. Several event streams are
 * fire-and-forget shared flows that the screen collects.
 */
package com.torsano.search2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsano.search.SearchSuggestionsSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class SearchViewModel(
    val suggestionSource: SearchSuggestionsSource
) : ViewModel() {
    /**
     * The running suggestion lookup, cancelled before a new one starts.
     */
    var searchJob: Job? = null

    val query = MutableStateFlow<CharSequence?>("")
    val isSearching = MutableStateFlow(false)
    val suggestionList = MutableStateFlow<List<String>>(emptyList())
    val suggestionsLoading = MutableStateFlow(false)
    val isSuggestionsVisible = MutableStateFlow(false)
    val selectedSuggestion = MutableStateFlow<Boolean?>(null)
    val isLoading = MutableStateFlow(false)
    val isReady = MutableStateFlow(false)
    val isErrorVisible = MutableStateFlow(false)
    val isKeyboardVisible = MutableStateFlow(false)
    val isSearchEnabled = MutableStateFlow(false)
    val isFocused = MutableStateFlow(false)

    /**
     * Both inputs are StateFlows with initial values, so this emits at once and again whenever
     * either changes.
     */
    private val readyFlow = combine(isReady, isKeyboardVisible, BooleanAndCombiner::combine)

    val isDirty = MutableStateFlow(false)
    val rawInput = MutableStateFlow("")
    var pendingText: CharSequence = ""

    /**
     * Replays the last chosen SearchInput to new collectors; tryEmit never fails because an
     * overflowing value drops the oldest.
     */
    val suggestionChosen = MutableSharedFlow<SearchInput>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Whether the query holds any text.
     */
    @Suppress("UNCHECKED_CAST")
    val queryHistory = StateFlowWrapper(query) as Flow<Boolean>
    val hasFilters = MutableStateFlow(false)
    @Suppress("UNCHECKED_CAST")
    val selectionTracker = ClipsStateFlowWrapper(selectedSuggestion) as Flow<Boolean>

    val suggestionFlow =
        combine(
            isSuggestionsVisible,
            selectedSuggestion,
            isSearching,
            SearchLoadingCombiner()::combine
        )

    @Suppress("UNCHECKED_CAST")
    val suggestionFlowWrapper = MappedFlow(suggestionFlow) as Flow<Boolean>

    /**
     * Example: hasFilters true with suggestions ["a"] gives false; with an empty list it gives
     * true.
     */
    val filterAndSuggestionFlow: Flow<Boolean> =
        combine(hasFilters, suggestionList) { hasFilters, suggestions ->
            hasFilters && suggestions.isEmpty()
        }

    /**
     * With more than five flows, values arrive as an array in this listed order, so
     * SearchStateCombiner depends on the order.
     */
    val resultsFlow =
        combineTransform(
            readyFlow,
            suggestionList,
            hasFilters,
            suggestionFlowWrapper,
            query,
            isErrorVisible,
            isLoading,
            isSuggestionsVisible,
            isSearchEnabled
        ) { values ->
            SearchStateCombiner(this@SearchViewModel).combine(this, values)
        }

    val inputStateFlow =
        combine(
            selectedSuggestion,
            isSearching,
            isSearchEnabled,
            SearchEmptyStateCombiner()::combine
        )

    /**
     * The opposite of inputStateFlow: the filters button shows where the search button does not.
     */
    @Suppress("UNCHECKED_CAST")
    val inputStateWrapper = MappedFlow(inputStateFlow) as Flow<Boolean>

    /**
     * With no replay, one buffered slot and DROP_OLDEST, tryEmit never suspends or fails, and an
     * event sent while nothing collects is lost; the event flows below use the same setup.
     */
    val clearEvents = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val clearRequested = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val searchEvents = MutableSharedFlow<String>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Starts with a default SearchFilter; currentInput and the collector in init read it.
     */
    val filterSettings = MutableStateFlow(SearchFilter())

    val navigationEvents = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val messages = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * StateFlows emit their current value to each new collector, so each block below also runs
     * once at start: suggestions load for the empty query and the filter collector sees the
     * default SearchFilter.
     */
    init {
        // Restart the suggestion lookup whenever the query changes
        query
            .onEach {
                searchJob?.cancel()
                // Reads query.value, the latest text at the time this runs.
                val currentText = query.value
                searchJob = viewModelScope.launch {
                    loadSuggestions(currentText)
                }
            }
            .launchIn(viewModelScope)

        filterSettings
            .onEach(SearchQueryCollector(this)::emit)
            .launchIn(viewModelScope)

        readyFlow
            .onEach(SearchEmptyStateUpdater(this)::update)
            .launchIn(viewModelScope)
    }

    /**
     * An error leaves the list empty, so a failed lookup shows no suggestions.
     */
    suspend fun loadSuggestions(text: CharSequence?) = SearchSuggestionsLoader(this, text.toString()).load()

    /**
     * Snapshots the current query text and filters; later assignments to either flow do not alter
     * the returned input.
     */
    fun currentInput(): SearchInput =
        SearchInput(
            searchQuery = query.value.toString(),
            filterSettings = filterSettings.value
        )

    /**
     * Order matters: query is set before currentInput is built, so the emitted SearchInput carries
     * the suggestion text, and suggestion visibility and pendingText are set before that emission.
     */
    fun updateQuery(suggestion: CharSequence) {
        query.value = suggestion
        searchJob?.cancel()
        clearRequested.tryEmit(Unit)
        selectedSuggestion.value = null
        isSuggestionsVisible.value = true
        pendingText = suggestion
        suggestionChosen.tryEmit(currentInput())
    }
}
