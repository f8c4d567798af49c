/*
 * Hosts the search screen as a Compose view inside a fragment and connects it to a view model, an
 * event data source and an analytics tracker. The creation arguments are a scope key, an optional
 * story state and an optional clip, and they are read lazily through provider objects, so nothing
 * reads the arguments until a property is first used. onCreate restores the query and filters from
 * saved state. onViewCreated records where search was opened from, stores the originating player
 * state on the shared tracker, subscribes to events, logs an opened-search activity and starts
 * collecting view-model flows. onDestroyView logs a matching dismissed-search activity.
 */
package com.torsano.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.torsano.ads.AdsKey
import com.torsano.ads.ScopeHandle
import com.torsano.ads.StorytellerDataSource
import com.torsano.analytics2.findCategory
import com.torsano.analytics3.DefaultAnalyticsTracker
import com.torsano.analytics3.SearchActivityTracker
import com.torsano.categorydetails.NoOpStateConsumer
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.di2.StorytellerComponent
import com.torsano.domain.entities.ClosedReason
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.SearchFrom
import com.torsano.domain.entities.UserActivity
import com.torsano.remote.dtos.ReadStatus
import com.torsano.search.DataSourceProvider
import com.torsano.search.SearchSuggestionsSource
import com.torsano.search.StateHolderProvider
import com.torsano.search2.Clip
import com.torsano.search2.ClipArgumentReader
import com.torsano.search2.CoreComponentProvider
import com.torsano.search2.NoOpConsumer
import com.torsano.search2.ScopeArgumentProvider
import com.torsano.search2.SearchActivityLogger
import com.torsano.search2.SearchClipsDelegate
import com.torsano.search2.SearchClipsModelProvider
import com.torsano.search2.SearchContainerProvider
import com.torsano.search2.SearchEventHandler
import com.torsano.search2.SearchInput
import com.torsano.search2.SearchInputUpdater
import com.torsano.search2.SearchScreenComposable
import com.torsano.search2.SearchServiceProvider
import com.torsano.search2.SearchStoriesDelegate
import com.torsano.search2.SearchTriggerAction
import com.torsano.search2.SearchViewModel
import com.torsano.search2.SearchViewModelProvider
import com.torsano.search2.StoriesDataModelProvider
import com.torsano.search2.StoryPageState
import com.torsano.search2.StoryParcelFromArguments
import com.torsano.support.withArguments
import com.torsano.ui.list.StorytellerDelegatesCallbacks
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class SearchFragment : Fragment() {
    /**
     * Assigned only in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var insetsController: WindowInsetsControllerCompat
    /**
     * Set in onCreate from the global SDK component; the cast throws ClassCastException if the
     * provided instance is not a SearchSuggestionsSource.
     */
    lateinit var searchRepository: SearchSuggestionsSource
    val logger = ScopeHandle("SearchFragment")
    /**
     * Whatever value this holds when the view is destroyed becomes the dismissed reason in the
     * analytics event; other code must change it before closing, or the back-button default is
     * reported.
     */
    var closedReason = ClosedReason.BACK_BUTTON_TAPPED
    val coreComponent by lazy(CoreComponentProvider)
    val searchServices by lazy(SearchServiceProvider)
    /**
     * These lazy providers take the fragment itself, so they resolve from its state only on first
     * access, after arguments have been attached by create.
     */
    val scope: AdsKey by lazy(ScopeArgumentProvider(this))
    val storyParcel: StoryPageState? by lazy(StoryParcelFromArguments(this))
    val clipParcel: Clip? by lazy(ClipArgumentReader(this))
    val searchContainer by lazy(SearchContainerProvider(this))
    val dataSource: StorytellerDataSource by lazy(DataSourceProvider(this))
    val stateHolder: SearchActivityTracker by lazy(StateHolderProvider(this))
    /**
     * Scoped to this fragment through viewModels, so the same instance survives configuration
     * changes while the fragment's views are rebuilt.
     */
    val viewModel: SearchViewModel by viewModels(factoryProducer = SearchViewModelProvider(this))
    val storiesDelegate = SearchStoriesDelegate(this)
    val clipsDelegate = SearchClipsDelegate(this)
    val clipsModel by lazy(SearchClipsModelProvider(this))
    val storiesModel by lazy(StoriesDataModelProvider(this))
    /**
     * Starts as null until a search input is selected.
     */
    val selection = MutableStateFlow<SearchInput?>(null)
    val searchCallbacks = SearchEventHandler(this)

    /**
     * Casts the container registered for this fragment's scope key; a container of any other type
     * makes the cast throw.
     */
    fun scopeServices(): StorytellerComponent {
        return coreComponent.existingContainerOf(scope)
            as StorytellerComponent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assumes the global component is an SdkComponent; any other type throws
        // ClassCastException here.
        val component = GlobalComponentAccess.getGlobalComponent() as SdkComponent
        searchRepository = component.sessionHolderProvider.get() as SearchSuggestionsSource
        // The remote search source is created here; the instance itself is not kept.
        component.sessionController.get()

        // Runs only on recreation, and first reading viewModel here creates it. If the saved key
        // is absent, the view model keeps whatever query and filters it already holds.
        if (savedInstanceState != null) {
            val viewModel = viewModel
            val input = savedInstanceState.getParcelable<SearchInput>(SAVED_STATE_SEARCH_INPUT)
            if (input != null) {
                viewModel.query.value = input.searchQuery
                viewModel.filterSettings.value = input.filterSettings
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = requireContext()
        // A new ComposeView is built on every call; the composable receives both the view and the
        // fragment and is invoked immediately inside setContent.
        val view = ComposeView(context)
        view.setContent {
            SearchScreenComposable(view, this)()
        }
        return view
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val storyParcel = storyParcel
        val clipParcel = clipParcel
        // Only a SearchActivity host sets the origin; under any other host, searchFrom and the
        // stored player state are left as the tracker already holds them.
        val searchActivity = activity as? SearchActivity
        if (searchActivity != null) {
            val stateHolder = stateHolder
            val searchFromValue = searchActivity.intent.getStringExtra("ARG_SEARCH_FROM")
            // An absent extra, or one matching no serializedValue, falls back to INSTANCE_METHOD.
            // For example, an unknown string yields INSTANCE_METHOD rather than an error.
            val searchFrom =
                if (searchFromValue != null) {
                    SearchFrom.values().firstOrNull { it.serializedValue == searchFromValue }
                        ?: SearchFrom.INSTANCE_METHOD
                } else {
                    SearchFrom.INSTANCE_METHOD
                }
            stateHolder.searchFrom = searchFrom
            // Keep the state of the player the search was opened from
            when (searchFrom) {
                SearchFrom.CLIPS_PLAYER -> stateHolder.storyContext = clipParcel
                SearchFrom.STORIES_PLAYER -> stateHolder.searchState = storyParcel
                else -> Unit
            }
        }

        // Obtained after the view exists because the controller is bound to this view together
        // with the activity window.
        insetsController = WindowCompat.getInsetsController(requireActivity().window, view)

        // Uses the fragment's lifecycleScope, not the view's, so this subscription lasts across
        // view recreation and ends only when the fragment itself is destroyed.
        dataSource.subscribeToEvents(
            lifecycleScope,
            NoOpConsumer,
            NoOpStateConsumer,
            StorytellerDelegatesCallbacks.onInteractionEventCallback(lifecycleScope),
        )

        // Story fields come from searchState and clip fields from storyContext. Either may be
        // null, for example when search was opened without a player, and then every derived field
        // is null.
        val stateHolder = stateHolder
        val analytics = stateHolder.analytics as DefaultAnalyticsTracker
        val story = stateHolder.searchState?.story
        val storyIndex = stateHolder.searchState?.storyIndex
        val page = stateHolder.searchState?.page
        val pageIndex = stateHolder.searchState?.pageIndex
        val clip = stateHolder.storyContext
        val playbackMode = PlaybackMode.LIST
        val searchFrom = stateHolder.searchFrom
        val storyCategories = stateHolder.searchState?.categories
        val isRead = stateHolder.searchState?.isEnabled
        // Read status maps true to READ and false to UNREAD, and stays null when unknown. For
        // categories, story values win and clip values are used only when the story value is null.
        analytics.trackActivity(
            UserActivity(
                type = UserActivity.EventType.OPENED_SEARCH,
                storyId = story?.id,
                storyIndex = storyIndex,
                storyTitle = story?.titles?.internal,
                storyDisplayTitle = story?.titles?.longDisplay,
                storyReadStatus = isRead?.let { (if (it) ReadStatus.READ else ReadStatus.UNREAD).value },
                storyPageCount = story?.pageCount,
                clipId = clip?.clipId,
                clipTitle = clip?.clipTitle,
                clipIndex = clip?.order,
                pageId = page?.id,
                pageType = page?.type?.value,
                pageIndex = pageIndex,
                pageTitle = page?.title,
                pageHasAction = page?.hasAction,
                pageActionText = page?.swipeUpText,
                pageActionUrl = analytics.filterSwipeUpUrl(page?.swipeUpUrl, page),
                searchFrom = searchFrom.serializedValue,
                storyPlaybackMode = playbackMode.mode,
                categories = story?.categoryNames ?: clip?.categories?.map { it.name },
                collection = clip?.collectionId,
                currentCategory = story?.let { it.findCategory(storyCategories) } ?: clip?.category,
                categoryDetails = story?.categories ?: clip?.categories,
            ),
        )

        // Collected in the view lifecycle scope, so collectors stop with the view and a recreated
        // view starts fresh ones instead of stacking duplicates. Each emission builds a new helper
        // object, and only suggestionChosen passes the emitted value on.
        viewModel.navigationEvents.onEach { SearchActivityLogger(this).log() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.messages.onEach { SearchTriggerAction(this).trigger() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.suggestionChosen.onEach { SearchInputUpdater(this).update(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Written here and read back in onCreate under the same private key, carrying the view model's
     * current query and filters.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(SAVED_STATE_SEARCH_INPUT, viewModel.currentInput())
    }

    /**
     * This runs whenever the view is torn down, including configuration changes, so one dismissal
     * event is logged per view destruction. The event is logged before super so that the tracker
     * state is still readable.
     */
    override fun onDestroyView() {
        val stateHolder = stateHolder
        val closedReason = closedReason
        val analytics = stateHolder.analytics as DefaultAnalyticsTracker
        val story = stateHolder.searchState?.story
        val storyIndex = stateHolder.searchState?.storyIndex
        val page = stateHolder.searchState?.page
        val pageIndex = stateHolder.searchState?.pageIndex
        val clip = stateHolder.storyContext
        val playbackMode = PlaybackMode.LIST
        val searchFrom = stateHolder.searchFrom
        val storyCategories = stateHolder.searchState?.categories
        val isRead = stateHolder.searchState?.isEnabled
        analytics.trackActivity(
            UserActivity(
                type = UserActivity.EventType.DISMISSED_SEARCH,
                storyId = story?.id,
                storyIndex = storyIndex,
                storyTitle = story?.titles?.internal,
                storyDisplayTitle = story?.titles?.longDisplay,
                storyReadStatus = isRead?.let { (if (it) ReadStatus.READ else ReadStatus.UNREAD).value },
                storyPageCount = story?.pageCount,
                clipId = clip?.clipId,
                clipTitle = clip?.clipTitle,
                clipIndex = clip?.order,
                pageId = page?.id,
                pageType = page?.type?.value,
                pageIndex = pageIndex,
                pageTitle = page?.title,
                pageHasAction = page?.hasAction,
                pageActionText = page?.swipeUpText,
                pageActionUrl = analytics.filterSwipeUpUrl(page?.swipeUpUrl, page),
                searchFrom = searchFrom.serializedValue,
                storyPlaybackMode = playbackMode.mode,
                dismissedReason = closedReason.serializedValue,
                categories = story?.categoryNames ?: clip?.categories?.map { it.name },
                collection = clip?.collectionId,
                currentCategory = story?.let { it.findCategory(storyCategories) } ?: clip?.category,
                categoryDetails = story?.categories ?: clip?.categories,
            ),
        )
        super.onDestroyView()
    }

    internal companion object {
        /**
         * These are the argument keys written by create; the saved-state key stays private because
         * only this class writes and reads it.
         */
        internal const val ARG_SCOPE_ID: String = "ARG_SCOPE_ID"
        internal const val ARG_STORY_PARCEL: String = "ARG_STORY_PARCEL"
        internal const val ARG_CLIP_PARCEL: String = "ARG_CLIP_PARCEL"
        private const val SAVED_STATE_SEARCH_INPUT: String = "SAVED_STATE_SEARCH_INPUT"

        /**
         * Both parcels are passed even when null, so callers need no branching for searches opened
         * outside a player.
         */
        internal fun create(
            scope: AdsKey,
            storyParcel: StoryPageState?,
            clipParcel: Clip?,
        ): SearchFragment {
            val fragment = SearchFragment()
            return fragment.withArguments(
                ARG_SCOPE_ID to scope,
                ARG_STORY_PARCEL to storyParcel,
                ARG_CLIP_PARCEL to clipParcel,
            )
        }
    }
}
