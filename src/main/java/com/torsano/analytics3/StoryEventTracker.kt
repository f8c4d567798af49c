/*
 * Turns each pair of page visits, the page being left and the page now shown, into analytics
 * events for stories and ads. processStoryChange classifies the move as a completed, previous or
 * skipped page and, when the story changes, as a previous or skipped story. It then logs the
 * opened story, the opened page or ad, and a completed story when the last page is reached. Non-ad
 * content goes to analytics, ad content to adAnalytics, and the finished-ad log is launched on
 * coroutineScope. The shared counter pageIndex, storyStartTime, playbackMode and scope feed every
 * event, and storyChangeJob must be assigned before trackDismissed runs.
 */
package com.torsano.analytics3

import android.view.View
import com.torsano.ads.StoryNavigator
import com.torsano.ads.StorytellerDataSource
import com.torsano.ads.StoriesDataModel
import com.torsano.ads.AdsKey
import com.torsano.ads.SearchScope
import com.torsano.analytics2.StoryCategories
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.logging.AndroidLogger
import com.torsano.ui.pager.pages.effectiveDuration
import com.torsano.player.PlayerController
import com.torsano.search2.FilterQueryBuilder
import com.torsano.search2.SearchInput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Takes every collaborator through the constructor and exposes most of them as public properties,
 * so the tracker holds no lifecycle of its own beyond the fields below.
 */
class StoryEventTracker internal constructor(storiesNavigator: StoryNavigator,
                                 analytics: AnalyticsTracker2,
                                 adAnalytics: AdTracker,
                                 dataSource: StorytellerDataSource,
                                 storytellerPlayer: PlayerController,
                                 logging: AndroidLogger) {
  internal val navigator = storiesNavigator
  val analytics = analytics
  val adAnalytics = adAnalytics
  val dataSource = dataSource
  val storytellerPlayer = storytellerPlayer
  private val logging = logging
  /**
   * Read through getTrackingScope. Only a SearchScope yields search fields in events; any other
   * value, or null, leaves searchTerm, searchSort and searchFilter null.
   */
  var scope: AdsKey? = null
  /**
   * trackDismissed subtracts this from System.currentTimeMillis(), so it is read as a wall-clock
   * start time in milliseconds.
   */
  var storyStartTime: Long = 0L
  /**
   * Incremented once for every pair that processStoryChange handles and reported as
   * pagesViewedCount on dismissal; the code here never resets it.
   */
  var pageIndex = 0
  /**
   * trackDismissed reads this unconditionally, so it must be assigned first or Kotlin throws
   * UninitializedPropertyAccessException.
   */
  lateinit var storyChangeJob: Job
  var currentStory: MutableStateFlow<PageVisit>? = null
  var pageFlow: Flow<Pair<PageVisit, PageVisit>>? = null
  /**
   * launchAdEvent launches on this scope; while it is null the finished-ad log is silently not
   * started.
   */
  var coroutineScope: CoroutineScope? = null
  /**
   * Source of every story index, page number, read flag and the active story and page that
   * launchAdEvent inspects.
   */
  val storyIndexer: StoriesDataModel = storiesNavigator.storiesDataModel
  var lastOpenedReason: OpenedReason = OpenedReason.STORY_LIST_TAPPED
  /**
   * trackOpenedAd suspends until this holds a non-null View, which is then attached to the
   * opened-ad event.
   */
  val viewFlow: MutableStateFlow<View?> = MutableStateFlow(null)
  /**
   * Copied into every story and page event, as playbackMode.mode or as the enum itself for the
   * logOpened and logCompleted calls.
   */
  var playbackMode: PlaybackMode = PlaybackMode.LIST

  /**
   * Gives the search input to attach to events. An unset scope is logged and yields null, and a
   * scope of any other type yields null without a log.
   */
  fun getTrackingScope(): SearchInput? {
    val currentScope = scope
    if (currentScope == null) {
      logging.log("Scope not initialized for analytics", "Storyteller")
      return null
    }
    return when (currentScope) {
      is SearchScope -> currentScope.searchInput
      else -> null
    }
  }

  /**
   * Handles one transition, with pair.first as the page left and pair.second as the page now
   * shown. Events follow a fixed order: the page-level event for the left page, then the
   * story-level event, then the opened story, then the opened page or ad, then completion.
   */
  private suspend fun processStoryChange(pair: Pair<PageVisit, PageVisit>) {
    val leftPage = pair.first
    val currentPage = pair.second

    val sameStory = leftPage.story == currentPage.story
    val currentStoryIndex = storyIndexer.getStoryIndex(currentPage.story)
    val leftStoryIndex = storyIndexer.getStoryIndex(leftPage.story)
    // Compares positions in storyIndexer, not time. For example, leaving story 5 for story 4 gives
    // true, while any move inside one story gives false even when both indices match.
    val movingBackwards = currentStoryIndex < leftStoryIndex && !sameStory
    // True when, within one story, the shown page number is lower than the left one, or when moving
    // back a story. A tap from page 4 to page 3 counts as previous, and a tap from 3 to 4 counts as skipped.
    val isPreviousPage = (sameStory && storyIndexer.getPageNumber(currentPage.page) < storyIndexer.getPageNumber(leftPage.page)) || movingBackwards

    // Counted before any event is sent, so a dismissal right after this pair already includes it.
    pageIndex += 1

    // The reason for reaching the current page decides which event describes the left page. Auto
    // playback means the left page ran to its end, and a tap is previous or skipped by direction.
    // Every other reason sends no page-level event.
    when(currentPage.reason) {
      OpenedReason.STORY_AUTO_PLAYBACK -> trackCompletedPage(previousPage = leftPage)
      OpenedReason.TAP -> {
        if (isPreviousPage) {
          trackPreviousPage(previousPage = leftPage)
        } else {
          trackSkippedPage(skippedPage = leftPage)
        }
      }
      else -> {}
    }

    // Story-level events apply only when the story changed. Only a tap or clip navigation counts
    // as a previous or skipped story, so auto playback into the next story logs no skip.
    if (!sameStory) {
      when(currentPage.reason) {
        OpenedReason.TAP, OpenedReason.STORY_CLIP_NAVIGATION -> {
          if (movingBackwards) {
            trackPreviousStory(previousStoryLastPage = leftPage)
          } else {
            trackSkippedStory(skippedStoryPage = leftPage)
          }
        }
        else -> {}
      }

      // The opened-story event describes the new current story and is never sent for ad stories.
      if (!currentPage.story.isAd) {
        analytics.logOpenedStory(
          currentPage.story,
          storyIndexer.getStoryIndex(currentPage.story),
          storyIndexer.isStoryRead(currentPage.story),
          currentPage.page,
          storyIndexer.getPageNumber(currentPage.page),
          currentPage.reason,
          playbackMode,
          dataSource.categories.toList(),
          getTrackingScope()
        )
      }
    }

    // Runs for every pair, including moves inside one story. For an ad page it suspends until
    // viewFlow has a view, which delays the completion check below.
    trackOpenedAd(currentPage)

    // Completion is decided by reaching the story's last page id, so it is logged when the last
    // page opens, not when it finishes. An empty pageIds list makes last() throw
    // NoSuchElementException.
    if(currentPage.story.pageIds.last() == currentPage.page.id) {
      if (!currentPage.story.isAd) {
        analytics.logCompletedStory(
          currentPage.story,
          storyIndexer.getStoryIndex(currentPage.story),
          currentPage.page,
          storyIndexer.getPageNumber(currentPage.page),
          dataSource.categories.toList(),
          playbackMode,
          getTrackingScope()
        )
      }
    }
  }

  /**
   * Reads the active story and page from storyIndexer's current state, not from any PageVisit
   * argument. Null values become the EMPTY placeholders, so nothing is logged until both are set.
   */
  private fun launchAdEvent() {
    val currentStory = storyIndexer.activeStoryState.value ?: Story.EMPTY
    val activePage = storyIndexer.activeStoryFlow.value ?: Page.EMPTY

    if (currentStory != Story.EMPTY && activePage != Page.EMPTY) {
      // Track last ad exited
      if (activePage.isAd) {
        // Launched without waiting for it, so the finished-ad log may complete after the calling
        // tracker method has returned.
        coroutineScope?.launch {
          FinishedAdActivityLogger(this@StoryEventTracker, currentStory, activePage).log()
        }
      }
    }
  }

  /**
   * Sends PREVIOUS_PAGE for the page the user went back from. Ad stories produce no event here.
   */
  fun trackPreviousPage(previousPage: PageVisit) {
    val prevStory = previousPage.story
    val prevPage = previousPage.page

    if (!prevStory.isAd) {
      // Fetched once so the three search fields in the event come from the same scope snapshot.
      val trackingScope = getTrackingScope()
      analytics.trackActivity(
        UserActivity(
          type = UserActivity.EventType.PREVIOUS_PAGE,
          storyId = prevStory.id,
          storyIndex = storyIndexer.getStoryIndex(prevStory),
          storyTitle = prevStory.titles.internal,
          storyDisplayTitle = prevStory.titles.longDisplay,
          pageIndex = storyIndexer.getPageNumber(prevPage),
          pageId = prevPage.id,
          pageType = prevPage.type.analyticsValue,
          pageTitle = prevPage.title,
          pageHasAction = prevPage.hasAction,
          pageActionType = prevPage.actionType.apiValue,
          pageActionText = prevPage.swipeUpText,
          pageActionUrl = analytics.resolveSwipeUpUrl(prevPage.swipeUpUrl, prevPage),
          storyPageCount = prevStory.pageCount,
          storyPlaybackMode = playbackMode.mode,
          categories = prevStory.categoryNames,
          categoryDetails = prevStory.categories,
          currentCategory = StoryCategories.findCategory(prevStory, dataSource.categories.toList()),
          searchTerm = trackingScope?.searchQuery,
          searchSort = trackingScope?.filterSettings?.sortOrder?.serializedValue,
          searchFilter = trackingScope?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
        )
      )
    }
  }

  /**
   * Sends PREVIOUS_STORY for the last page seen in the story being left. When that story is an ad,
   * it only starts the finished-ad log.
   */
  fun trackPreviousStory(previousStoryLastPage: PageVisit) {
    val prevStory = previousStoryLastPage.story
    val prevPage = previousStoryLastPage.page

    if (!prevStory.isAd) {
      val trackingScope = getTrackingScope()
      analytics.trackActivity(
        UserActivity(
          type = UserActivity.EventType.PREVIOUS_STORY,
          storyId = prevStory.id,
          storyIndex = storyIndexer.getStoryIndex(prevStory),
          storyTitle = prevStory.titles.internal,
          storyDisplayTitle = prevStory.titles.longDisplay,
          pageIndex = storyIndexer.getPageNumber(prevPage),
          pageId = prevPage.id,
          pageType = prevPage.type.analyticsValue,
          pageTitle = prevPage.title,
          pageHasAction = prevPage.hasAction,
          pageActionType = prevPage.actionType.apiValue,
          pageActionText = prevPage.swipeUpText,
          pageActionUrl = analytics.resolveSwipeUpUrl(prevPage.swipeUpUrl, prevPage),
          storyPlaybackMode = playbackMode.mode,
          storyPageCount = prevStory.pageCount,
          categories = prevStory.categoryNames,
          categoryDetails = prevStory.categories,
          currentCategory = StoryCategories.findCategory(prevStory, dataSource.categories.toList()),
          searchTerm = trackingScope?.searchQuery,
          searchSort = trackingScope?.filterSettings?.sortOrder?.serializedValue,
          searchFilter = trackingScope?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
        )
      )
    } else {
      launchAdEvent()
    }
  }

  /**
   * Unlike the story checks in the neighbouring methods, this branch tests whether the skipped
   * page is an ad. A non-ad page gets SKIPPED_STORY on analytics, and an ad page gets SKIPPED_AD
   * on adAnalytics.
   */
  fun trackSkippedStory(skippedStoryPage: PageVisit) {
    val skipStory = skippedStoryPage.story
    val skipPage = skippedStoryPage.page

    if (!skipPage.isAd) {
      val trackingScope = getTrackingScope()
      analytics.trackActivity(
        UserActivity(
          type = UserActivity.EventType.SKIPPED_STORY,
          storyId = skipStory.id,
          storyIndex = storyIndexer.getStoryIndex(skipStory),
          storyTitle = skipStory.titles.internal,
          storyDisplayTitle = skipStory.titles.longDisplay,
          pageIndex = storyIndexer.getPageNumber(skipPage),
          pageId = skipPage.id,
          pageType = skipPage.type.analyticsValue,
          pageTitle = skipPage.title,
          pageHasAction = skipPage.hasAction,
          pageActionType = skipPage.actionType.apiValue,
          pageActionText = skipPage.swipeUpText,
          pageActionUrl = analytics.resolveSwipeUpUrl(skipPage.swipeUpUrl, skipPage),
          storyPageCount = skipStory.pageCount,
          storyPlaybackMode = playbackMode.mode,
          categories = skipStory.categoryNames,
          categoryDetails = skipStory.categories,
          currentCategory = StoryCategories.findCategory(skipStory, dataSource.categories.toList()),
          searchTerm = trackingScope?.searchQuery,
          searchSort = trackingScope?.filterSettings?.sortOrder?.serializedValue,
          searchFilter = trackingScope?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
        )
      )
    } else {
      // The ad event carries the raw swipeUpUrl, without resolveSwipeUpUrl, and only category
      // names, not category details.
      val trackingScope = getTrackingScope()
      adAnalytics.trackActivity(
        UserActivity(
          type = UserActivity.EventType.SKIPPED_AD,
          adId = skipPage.adId,
          advertiserName = skipStory.titles.internal,
          pageType = skipPage.type.analyticsValue,
          adPlacement = skipStory.adPlacement.label,
          pageHasAction = skipPage.hasAction,
          pageActionText = skipPage.swipeUpText,
          pageActionUrl = skipPage.swipeUpUrl,
          adType = "stories",
          categories = skipStory.categoryNames,
          currentCategory = StoryCategories.findCategory(skipStory, dataSource.categories.toList()),
          searchTerm = trackingScope?.searchQuery,
          searchSort = trackingScope?.filterSettings?.sortOrder?.serializedValue,
          searchFilter = trackingScope?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
        )
      )
      // Sent after SKIPPED_AD, so the skip is recorded before the launched finished-ad log.
      launchAdEvent()
    }
  }

  /**
   * Sends SKIPPED_PAGE when a tap moves forward from a non-ad page. Ad pages produce no event
   * here.
   */
  fun trackSkippedPage(skippedPage: PageVisit) {
    val skipStory = skippedPage.story
    val skipPage = skippedPage.page

    if (!skipPage.isAd) {
      val trackingScope = getTrackingScope()
      analytics.trackActivity(
        UserActivity(
          type = UserActivity.EventType.SKIPPED_PAGE,
          storyId = skipStory.id,
          storyIndex = storyIndexer.getStoryIndex(skipStory),
          storyTitle = skipStory.titles.internal,
          storyDisplayTitle = skipStory.titles.longDisplay,
          pageIndex = storyIndexer.getPageNumber(skipPage),
          pageId = skipPage.id,
          pageType = skipPage.type.analyticsValue,
          pageTitle = skipPage.title,
          pageHasAction = skipPage.hasAction,
          pageActionType = skipPage.actionType.apiValue,
          pageActionText = skipPage.swipeUpText,
          pageActionUrl = analytics.resolveSwipeUpUrl(skipPage.swipeUpUrl, skipPage),
          storyPlaybackMode = playbackMode.mode,
          storyPageCount = skipStory.pageCount,
          categories = skipStory.categoryNames,
          categoryDetails = skipStory.categories,
          currentCategory = StoryCategories.findCategory(skipStory, dataSource.categories.toList()),
          searchTerm = trackingScope?.searchQuery,
          searchSort = trackingScope?.filterSettings?.sortOrder?.serializedValue,
          searchFilter = trackingScope?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
        )
      )
    }
  }

  /**
   * Sends one dismissal event, DISMISSED_STORY or DISMISSED_AD, for the page showing when the
   * viewer closed, then stops the story-change job.
   */
  fun trackDismissed(dismissedPageVisit: PageVisit, reasonForNavigation: String) {
    val dismissedStory = dismissedPageVisit.story
    val dismissedPage = dismissedPageVisit.page

    // Elapsed milliseconds as a Float. For example, a start of 10_000 and a current time of 13_500
    // give 3500.0.
    val durationWatched = (System.currentTimeMillis() - storyStartTime).toFloat()

    if (!dismissedPage.isAd) {
      val trackingScope = getTrackingScope()
      // Story dismissals are only tracked outside of a search scope
      if (analytics.scope !is SearchScope) {
        analytics.trackActivity(
          UserActivity(
            type = UserActivity.EventType.DISMISSED_STORY,
            storyId = dismissedStory.id,
            storyIndex = storyIndexer.getStoryIndex(dismissedStory),
            storyTitle = dismissedStory.titles.internal,
            storyDisplayTitle = dismissedStory.titles.longDisplay,
            pageIndex = storyIndexer.getPageNumber(dismissedPage),
            pageId = dismissedPage.id,
            pageType = dismissedPage.type.analyticsValue,
            pageTitle = dismissedPage.title,
            pageHasAction = dismissedPage.hasAction,
            pageActionType = dismissedPage.actionType.apiValue,
            pageActionText = dismissedPage.swipeUpText,
            pageActionUrl = analytics.resolveSwipeUpUrl(dismissedPage.swipeUpUrl, dismissedPage),
            storyPageCount = dismissedStory.pageCount,
            pagesViewedCount = pageIndex,
            storyPlaybackMode = playbackMode.mode,
            categories = dismissedStory.categoryNames,
            categoryDetails = dismissedStory.categories,
            currentCategory = StoryCategories.findCategory(dismissedStory, dataSource.categories.toList()),
            searchTerm = trackingScope?.searchQuery,
            searchSort = trackingScope?.filterSettings?.sortOrder?.serializedValue,
            searchFilter = trackingScope?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
            dismissedReason = reasonForNavigation,
            durationViewed = durationWatched,
          )
        )
      }
    } else {
      // The ad dismissal is sent whatever the scope type, so a search scope suppresses only the
      // story dismissal.
      val trackingScope = getTrackingScope()
      adAnalytics.trackActivity(
        UserActivity(
          type = UserActivity.EventType.DISMISSED_AD,
          adId = dismissedPage.adId,
          advertiserName = dismissedStory.titles.internal,
          pagesViewedCount = pageIndex,
          durationViewed = durationWatched,
          pageType = dismissedPage.type.analyticsValue,
          adPlacement = dismissedStory.adPlacement.label,
          pageHasAction = dismissedPage.hasAction,
          pageActionText = dismissedPage.swipeUpText,
          pageActionUrl = dismissedPage.swipeUpUrl,
          adType = "stories",
          categories = dismissedStory.categoryNames,
          currentCategory = StoryCategories.findCategory(dismissedStory, dataSource.categories.toList()),
          searchTerm = trackingScope?.searchQuery,
          searchSort = trackingScope?.filterSettings?.sortOrder?.serializedValue,
          searchFilter = trackingScope?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
          dismissedReason = reasonForNavigation,
        )
      )
    }
    // Cancellation comes after the event is sent, so cancelling cannot stop the dismissal report.
    // The isActive check skips a job that has already finished or been cancelled.
    if (storyChangeJob.isActive) storyChangeJob.cancel()
  }

  /**
   * Here currentPage holds the story and activePage the page. A non-ad page goes to logOpenedPage,
   * and an ad page becomes an OPENED_AD event plus its tracking pixels.
   */
  private suspend fun trackOpenedAd(currentPageVisit: PageVisit) {
    val currentPage = currentPageVisit.story
    val activePage = currentPageVisit.page
    val activeReason = currentPageVisit.reason

    if (!activePage.isAd) {
      analytics.logOpenedPage(
        currentPage,
        storyIndexer.getStoryIndex(currentPage),
        activePage,
        storyIndexer.getPageNumber(activePage),
        activeReason,
        dataSource.categories.toList(),
        playbackMode,
        getTrackingScope()
      )
    } else {
      // Suspends until some caller puts a View into viewFlow. If none ever does, this call and the
      // rest of processStoryChange never continue.
      val pageView =
        viewFlow.filterNotNull().first()
      val trackingScope = getTrackingScope()

      adAnalytics.trackActivity(
        UserActivity(
          type = UserActivity.EventType.OPENED_AD,
          adView = pageView,
          adId = activePage.adId,
          advertiserName = currentPage.titles.internal,
          pageType = activePage.type.analyticsValue,
          adPlacement = currentPage.adPlacement.label,
          contentLength = activePage.effectiveDuration(storytellerPlayer.getDurationSeconds()),
          adType = "stories",
          pageHasAction = activePage.hasAction,
          pageActionText = activePage.swipeUpText,
          pageActionUrl = activePage.swipeUpUrl,
          openedReason = activeReason.serializedValue,
          categories = currentPage.categoryNames,
          currentCategory = StoryCategories.findCategory(currentPage, dataSource.categories.toList()),
          searchTerm = trackingScope?.searchQuery,
          searchSort = trackingScope?.filterSettings?.sortOrder?.serializedValue,
          searchFilter = trackingScope?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
        )
      )
      // Pixels are reported after the OPENED_AD event has been handed to adAnalytics.
      adAnalytics.reportTrackingEvent(UserActivity.EventType.OPENED_AD, activePage.trackingPixels)
    }
  }

  /**
   * Sends COMPLETED_PAGE for the page that auto playback moved past, with the page's own duration
   * as contentLength. For an ad story it only starts the finished-ad log.
   */
  fun trackCompletedPage(previousPage: PageVisit) {
    val previousStory = previousPage.story
    val currentPage = previousPage.page

    if (!currentPage.isAd) {
      val trackingScope = getTrackingScope()
      analytics.trackActivity(
        UserActivity(
          type = UserActivity.EventType.COMPLETED_PAGE,
          storyId = previousStory.id,
          storyIndex = storyIndexer.getStoryIndex(previousStory),
          storyTitle = previousStory.titles.internal,
          storyDisplayTitle = previousStory.titles.longDisplay,
          storyPageCount = previousStory.pageCount,
          pageIndex = storyIndexer.getPageNumber(currentPage),
          pageId = currentPage.id,
          pageType = currentPage.type.analyticsValue,
          pageTitle = currentPage.title,
          pageHasAction = currentPage.hasAction,
          pageActionType = currentPage.actionType.apiValue,
          pageActionText = currentPage.swipeUpText,
          pageActionUrl = analytics.resolveSwipeUpUrl(currentPage.swipeUpUrl, currentPage),
          storyPlaybackMode = playbackMode.mode,
          contentLength = currentPage.duration.toLong(),
          categories = previousStory.categoryNames,
          categoryDetails = previousStory.categories,
          currentCategory = StoryCategories.findCategory(previousStory, dataSource.categories.toList()),
          searchTerm = trackingScope?.searchQuery,
          searchSort = trackingScope?.filterSettings?.sortOrder?.serializedValue,
          searchFilter = trackingScope?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
        )
      )
    } else {
      launchAdEvent()
    }
  }

  /**
   * Exposes the private suspend processStoryChange to callers outside the class through a static
   * entry point.
   */
  companion object {
    @JvmStatic
    suspend fun processStoryChange(tracker: StoryEventTracker, pair: Pair<PageVisit, PageVisit>) {
      tracker.processStoryChange(pair)
    }
  }
}
