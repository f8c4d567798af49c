/*
 * Drives a single story's page: it looks up the story's StoryData by id, exposes that story's
 * active page as flows, and turns taps into analytics events plus navigation or sharing. Every
 * derived flow reads the same active-page MutableStateFlow, so they all update when it changes.
 * performAction and shareCurrentPage both read the current page and report a UserActivity when
 * story and page are real. They then act on the page's action type or share method.
 * shareLoadingFlow is raised when a share starts and lowered in onResume, while mutePages forwards
 * hold changes to the shared PlaybackTracker.
 */
package com.torsano.pager

import android.content.ActivityNotFoundException
import android.content.Intent

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torsano.Storyteller
import com.torsano.analytics2.findCategory
import com.torsano.analytics3.StoryActivityLogger
import com.torsano.analytics3.StoryEventTracker
import com.torsano.data.PlaybackTracker
import com.torsano.ads.StoriesDataModel
import com.torsano.ads.StoryData
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.settings.entities.ShareMethod
import com.torsano.download.DownloadService
import com.torsano.logging.AndroidLogger
import com.torsano.support.ImagePreloader
import com.torsano.support.LinkNavigator
import com.torsano.support.uriFromString
import com.torsano.cache2.CacheEntryStore
import com.torsano.remote.dtos.ActionTypeDto
import com.torsano.components.ScopeContainer
import com.torsano.search2.FilterQueryBuilder
import com.torsano.usecases.ShareMessageBuilder
import com.torsano.share.StoryShareLauncher

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class StoryPageViewModel(
    storyId: String,
    val storyPagerViewModel: StoryViewModel,
    val playbackMode: PlaybackMode,
    private val scope: ScopeContainer,
    internal val loadingManager: ImagePreloader,
    private val webLinkManager: LinkNavigator,
    val downloadService: DownloadService,
    val loggingService: AndroidLogger
) : ViewModel(), LifecycleObserver, CacheEntryStore {

    /**
     * Job of the running media share, kept so that a new MEDIA share can cancel the previous one
     * before launching.
     */
    var currentShareJob: Job? = null
    val pageTracking: StoryEventTracker = storyPagerViewModel.eventTracker
    /**
     * Created on first access, which only a LINK share makes, so the launcher and its
     * ShareMessageBuilder are never built for pages that are not shared that way.
     */
    val shareHelper: Lazy<StoryShareLauncher> = lazy {
        StoryShareLauncher(webLinkManager.context, loggingService, ShareMessageBuilder(Storyteller.settingsService, storyPagerViewModel.storiesDataModel), storyPagerViewModel.scope)
    }
    val storiesDataModel: StoriesDataModel = storyPagerViewModel.storiesDataModel
    val playbackTracker: PlaybackTracker = storyPagerViewModel.playbackTracker
    /**
     * True while content loads; stateFlow and actionFlow both read it, and a true value hides the
     * action.
     */
    val loadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val shareFlow = MutableStateFlow(false)
    /**
     * With no replay and one buffered slot that drops the oldest value on overflow, tryEmit never
     * fails, so onResume can emit without suspending; a late collector does not receive earlier
     * events.
     */
    val eventFlow = MutableSharedFlow<Any>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Must stay above stateFlow and the other page-derived flows: properties initialise in source
     * order and the pageFlow getter reads pageState, so moving this line below them would read
     * null. A storyId missing from the accessor falls back to StoryData.EMPTY.
     */
    val pageState: StoryData = storiesDataModel.storiesDataAccessor[storyId] ?: StoryData.EMPTY
    /**
     * True only when the current page has a usable action and nothing is loading. For example, a
     * STORE page with text and a Play Store id gives true, then false while loadingFlow is true.
     * Eager sharing starts collecting at construction, and false holds until the first combined
     * value.
     */
    val stateFlow: StateFlow<Boolean> = pageFlow
        .map { isActionAvailable(it) }
        .combine(loadingFlow) { actionAvailable, isLoading -> actionAvailable && !isLoading }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /**
     * Pairs the visibility flag with the page, so collectors get both in one emission.
     */
    val combinedFlow: Flow<Any> = stateFlow.combine(pageFlow) { isActionVisible, page -> Pair(isActionVisible, page) }
    val pageStateWrapper: ClearableFlow = ClearableFlow(pageFlow)
    val shareLoadingFlow = MutableStateFlow(false)
    /**
     * Emits the page together with the loading flag whenever either of them changes.
     */
    val actionFlow: Flow<Any> = pageFlow.combine(loadingFlow) { page, isLoading -> Pair(page, isLoading) }

    /**
     * Runs after the property initialisers above it: observeShareState reads shareLoadingFlow and
     * loadingFlow, so those declarations must stay before this block.
     */
    init {
        // Prefetching runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch(block = PrefetchPagesLambda(this))
        observeShareState()
    }

    /**
     * Computed once from the page present at construction, so later page changes do not update it;
     * pageState is already set by this point because it is declared earlier.
     */
    val isAdPage: Boolean = pageState.activePage.value.isAd

    /**
     * The combine yields true unless both flags are true: shareLoading true with loading false
     * gives true, and both true gives false. drop(1) discards the value built from the initial
     * states, and each later value is paired with the current page for as long as viewModelScope
     * lives.
     */
    fun observeShareState() {
        shareLoadingFlow.combine(loadingFlow) { bool, bool2 ->
            bool.not() || bool2.not()
        }
            .drop(1)
            .combine(pageFlow) { shareNotLoading, page -> Pair(shareNotLoading, page) }
            .launchIn(viewModelScope)
    }

    /**
     * Not a stored flow: each read returns pageState.activePage, so every derived flow and tap
     * handler works on the same MutableStateFlow.
     */
    val pageFlow: MutableStateFlow<Page>
        get() = pageState.activePage

    fun performAction() {
        // The page is read once, so tracking and navigation below both use this same value.
        val page = pageFlow.value
        // Pages with no action type are not tracked, but they still reach the when below, where
        // NONE falls into the else branch and does nothing.
        if (page.actionType != ActionTypeDto.NONE) {
            val eventTracker = pageTracking
            val story = pageState.story
            // Placeholder story or page values produce no event, so a storyId that fell back to
            // StoryData.EMPTY is never reported.
            if (story != Story.EMPTY && page != Page.EMPTY) {
                if (page.isAd) {
                    // Action buttons on ads are reported to the ad tracker
                    val internal = story.titles.internal
                    val adId = page.adId
                    val type = page.type
                    val hasAction = page.hasAction
                    val swipeUpText = page.swipeUpText
                    val swipeUpUrl = page.swipeUpUrl
                    val list = storyPagerViewModel.dataSource.categories.toList()
                    val adPlacement = story.adPlacement
                    // The search scope may be null; the search term, sort and filter are then all
                    // sent as null.
                    val search = eventTracker.getTrackingScope()
                    val adAnalytics = eventTracker.adAnalytics
                    val pageType = type.value
                    val categoryNames = story.categoryNames
                    val category = story.findCategory(list)
                    val placement = adPlacement.label
                    val searchTerm = search?.searchQuery
                    val sortOrder = search?.filterSettings?.sortOrder?.serializedValue
                    val searchFilter = search?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) }
                    val itemTitle = story.titles.internal
                    adAnalytics.trackActivity(
                        UserActivity(
                            type = UserActivity.EventType.AD_ACTION_BUTTON_TAPPED,
                            pageType = pageType,
                            pageHasAction = hasAction,
                            pageActionText = swipeUpText,
                            pageActionUrl = swipeUpUrl,
                            itemTitle = itemTitle,
                            actionText = swipeUpText,
                            searchTerm = searchTerm,
                            searchSort = sortOrder,
                            searchFilter = searchFilter,
                            adId = adId,
                            advertiserName = internal,
                            adType = "stories",
                            adPlacement = placement,
                            categories = categoryNames,
                            currentCategory = category
                        )
                    )
                } else {
                    // The story index and page number come from the tracker's indexer, not from
                    // the page itself.
                    val storyIndex = eventTracker.storyIndexer.getStoryIndex(story)
                    val pageIndex = eventTracker.storyIndexer.getPageNumber(page)
                    val list = storyPagerViewModel.dataSource.categories.toList()
                    val mode = eventTracker.playbackMode
                    val search = eventTracker.getTrackingScope()
                    // The cast throws ClassCastException if the tracker's analytics is of any
                    // other type.
                    val storyAnalytics = eventTracker.analytics as StoryActivityLogger
                    val id = story.id
                    val pageId = page.id
                    val internal = story.titles.internal
                    val longDisplay = story.titles.longDisplay
                    val pageType = page.type.value
                    val title = page.title
                    val hasAction = page.hasAction
                    val actionType = page.actionType.apiValue
                    val swipeUpText = page.swipeUpText
                    // The reported URL goes through resolveSwipeUpUrl, while the navigation below
                    // uses the raw swipeUpUrl.
                    val actionUrl = storyAnalytics.resolveSwipeUpUrl(page.swipeUpUrl, page)
                    val pageCount = story.pageCount
                    val modeName = mode.mode
                    val categoryNames = story.categoryNames
                    val categories = story.categories
                    val category = story.findCategory(list)
                    val searchTerm = search?.searchQuery
                    val sortOrder = search?.filterSettings?.sortOrder?.serializedValue
                    val searchFilter = search?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) }
                    val duration = page.duration
                    val actionText = page.swipeUpText
                    val itemTitle = story.titles.internal
                    storyAnalytics.trackActivity(
                        UserActivity(
                            type = UserActivity.EventType.ACTION_BUTTON_TAPPED,
                            storyId = id,
                            storyIndex = storyIndex,
                            storyTitle = internal,
                            storyDisplayTitle = longDisplay,
                            storyPageCount = pageCount,
                            pageId = pageId,
                            pageType = pageType,
                            pageIndex = pageIndex,
                            pageTitle = title,
                            pageActionType = actionType,
                            pageHasAction = hasAction,
                            pageActionText = swipeUpText,
                            pageActionUrl = actionUrl,
                            contentLength = duration.toLong(),
                            itemTitle = itemTitle,
                            actionText = actionText,
                            searchTerm = searchTerm,
                            searchSort = sortOrder,
                            searchFilter = searchFilter,
                            storyPlaybackMode = modeName,
                            categories = categoryNames,
                            currentCategory = category,
                            categoryDetails = categories
                        )
                    )
                }
            }
        }
        // Navigation runs whether or not an event was tracked above.
        page.run {
            val swipeUpURL = (swipeUpUrl)
            when (actionType) {
                // With a null delegate, nothing happens.
                ActionTypeDto.IN_APP -> Storyteller.storytellerDelegate?.userNavigatedToApp(swipeUpURL)
                ActionTypeDto.EXTERNAL_APP -> {
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
                    // Activity.
                    val intent = Intent()
                        .setAction(Intent.ACTION_VIEW)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setData(swipeUpURL.uriFromString)
                    try {
                        webLinkManager.context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        loggingService.log("e: no activity for external app action, url = $swipeUpURL", "Storyteller")
                    }
                }
                // Web links open through the navigator, using the story pager's scope.
                ActionTypeDto.WEB -> webLinkManager.navigate(swipeUpURL, storyPagerViewModel.scope)
                ActionTypeDto.STORE -> {
                    // Builds the store intent from playStoreId, which isActionAvailable requires
                    // to be non-blank before a STORE action counts as available.
                    val intent = LinkNavigator.playStoreIntent(webLinkManager.context, playStoreId)
                    webLinkManager.context.startActivity(intent)
                }
                ActionTypeDto.SHARE -> shareCurrentPage(true)
                else -> Unit
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes image requests registered with this view model as their tag, so they do not
        // outlive it.
        loadingManager.coilRequestWatcher.disposeForTag(this)
    }

    /**
     * Tracks a SHARE_BUTTON_TAPPED event only when passed false, then raises shareLoadingFlow and
     * dispatches on the page's share method.
     */
    fun shareCurrentPage(isShareButtonClicked: Boolean) {
        val page = pageFlow.value
        // A share started from the action button was already tracked as an action tap
        if (isShareButtonClicked.not()) {
            val eventTracker = pageTracking
            val story = pageState.story
            if (story != Story.EMPTY && page != Page.EMPTY) {
                val storyIndex = eventTracker.storyIndexer.getStoryIndex(story)
                val pageIndex = eventTracker.storyIndexer.getPageNumber(page)
                val list = storyPagerViewModel.dataSource.categories.toList()
                val mode = eventTracker.playbackMode
                val search = eventTracker.getTrackingScope()
                val storyAnalytics = eventTracker.analytics as StoryActivityLogger
                val type = UserActivity.EventType.SHARE_BUTTON_TAPPED
                val id = story.id
                val internal = story.titles.internal
                val longDisplay = story.titles.longDisplay
                val pageId = page.id
                val pageType = page.type.value
                val title = page.title
                val hasAction = page.hasAction
                val actionType = page.actionType.apiValue
                val swipeUpText = page.swipeUpText
                val actionUrl = storyAnalytics.resolveSwipeUpUrl(page.swipeUpUrl, page)
                val pageCount = story.pageCount
                val modeName = mode.mode
                val categoryNames = story.categoryNames
                val categories = story.categories
                val category = story.findCategory(list)
                val searchTerm = search?.searchQuery
                val sortOrder = search?.filterSettings?.sortOrder?.serializedValue
                val searchFilter = search?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) }
                storyAnalytics.trackActivity(
                    UserActivity(
                        type = type,
                        storyId = id,
                        storyIndex = storyIndex,
                        storyTitle = internal,
                        storyDisplayTitle = longDisplay,
                        storyPageCount = pageCount,
                        pageId = pageId,
                        pageType = pageType,
                        pageIndex = pageIndex,
                        pageTitle = title,
                        pageActionType = actionType,
                        pageHasAction = hasAction,
                        pageActionText = swipeUpText,
                        pageActionUrl = actionUrl,
                        searchTerm = searchTerm,
                        searchSort = sortOrder,
                        searchFilter = searchFilter,
                        storyPlaybackMode = modeName,
                        categories = categoryNames,
                        currentCategory = category,
                        categoryDetails = categories
                    )
                )
            }
        }
        // Set before either branch runs, so observers see that a share is in progress; only
        // onResume resets it, including after share methods that do nothing here.
        shareLoadingFlow.value = true

        when (page.shareMethod) {
            ShareMethod.LINK -> {
                val shareLauncher = shareHelper.value
                val story = pageState.story
                shareLauncher.loggingService.log(
                    "e: shareLink, contentUrl = " + page.swipeUpUrl + ", storyId = " + page.storyId +
                        ", playbackMode = " + playbackMode,
                    "Storyteller"
                )
                val longDisplay = story.titles.longDisplay
                // The share text combines the long title, the page deep link and the page itself,
                // and the subject uses the same long title.
                val shareText = shareLauncher.getSharingTextUseCase.buildShareText(story.titles.longDisplay, page.deepLink, page, false)
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_SUBJECT, longDisplay)
                intent.putExtra(Intent.EXTRA_TEXT, shareText)
                // Hands the intent to the launcher's chooser, together with the story, page and
                // playback mode.
                shareLauncher.shareWithChooser(intent, story, page, playbackMode)
            }
            ShareMethod.MEDIA -> {
                // Cancelling first keeps at most one media share running from this view model; a
                // second tap restarts the share for the current page.
                currentShareJob?.cancel()
                // Launched in viewModelScope, so clearing the view model cancels the share.
                currentShareJob = viewModelScope.launch { shareContentAction(this@StoryPageViewModel, page) }
            }
            else -> Unit
        }
    }

    /**
     * Invoked on each ON_RESUME of any lifecycle this observer has been added to; it clears the
     * share flag and emits a resume event without suspending.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        shareLoadingFlow.value = false
        eventFlow.tryEmit(StoryPageEvent.OnResumeEvent)
    }

    /**
     * Holds or releases playback of this story's pages, e.g. while a finger rests on the page; an ad
     * page reports each hold and release as its pause and resume.
     */
    fun mutePages(onHold: Boolean) {
        // The comparison must come before the assignment below, so only a real change is reported;
        // calling twice with true reports once. The handler receives the new hold state and the
        // current page.
        if (playbackTracker.isOnHold.value != onHold) viewModelScope.launch { AdPageTrackingHandler(this@StoryPageViewModel)(onHold, pageFlow.value) }
        playbackTracker.isOnHold.value = onHold
    }

    companion object {
        /**
         * A STORE action needs button text and a Play Store id, SHARE always qualifies, and any
         * other type needs both a URL and text. For example, a WEB page with a URL but blank text
         * gives false.
         */
        @JvmStatic
        fun isActionAvailable(page: Page): Boolean = when (page.actionType) {
            ActionTypeDto.STORE -> page.swipeUpText.isNotBlank() && page.playStoreId.isNotBlank()
            ActionTypeDto.SHARE -> true
            else -> page.swipeUpUrl.isNotBlank() && page.swipeUpText.isNotBlank()
        }
    }
}
