/*
 * Turns a share chooser result into one share-success analytics event. The page id and playback
 * mode come from the keys StoryShareLauncher puts in the receiver bundle, and the chosen target
 * comes from EXTRA_CHOSEN_COMPONENT. These extras are read synchronously. A coroutine on the IO
 * dispatcher then looks up the page and story in the stories data model, derives 1-based positions
 * and search context from the pager session, and logs the activity. If the page or story can't be
 * found, nothing is tracked.
 */
package com.torsano.share

import android.content.ComponentName
import android.content.Intent
import androidx.core.content.IntentCompat
import com.torsano.ads.StoriesDataModel
import com.torsano.ads.StorytellerDataSource
import com.torsano.analytics.PlaybackModeLookup
import com.torsano.analytics2.StoryCategories
import com.torsano.analytics3.AnalyticsTracker2
import com.torsano.analytics3.StoryActivityLogger
import com.torsano.di2.StorytellerComponent
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.components.ScopeContainer
import com.torsano.search2.FilterQueryBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles the result of the share chooser and tracks a share-success
 * activity for the shared page.
 */
class ShareChooserResultHandler(
    private val intent: Intent,
) : (ScopeContainer) -> Unit {
    /**
     * The scope must be a StorytellerComponent, and its mediaSource must be an AnalyticsTracker2
     * that is also a StoryActivityLogger; otherwise the casts throw.
     */
    override fun invoke(scope: ScopeContainer) {
        scope as StorytellerComponent
        val analytics = scope.mediaSource.get() as AnalyticsTracker2
        // This is null when the chooser reported no chosen component, and shareMethod is then
        // tracked as null.
        val result = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)

        // A missing page id fails before any work is launched; a missing playback mode is allowed.
        val optionalPageId = intent.getStringExtra("ARG_PAGE_ID")
            ?: throw IllegalArgumentException("Intent missing required extra: [pageId] ARG_PAGE_ID")
        val optionalPlaybackMode = intent.getStringExtra("ARG_PLAYBACK_MODE")

        // An unrecognized mode string leaves playbackModeString null.
        val playbackMode = optionalPlaybackMode?.let(PlaybackModeLookup::findByMode)
        val playbackModeString = playbackMode?.mode
        // Short form, with the class name abbreviated relative to the package when it starts with
        // it.
        val resultComponentFlattened = result?.flattenToShortString()

        CoroutineScope(Dispatchers.IO).launch {
            val datamodel = scope.eventBus.get() as StoriesDataModel// dataModel

            val allPages: MutableList<Page> = mutableListOf()
            // Searches every page of every loaded story and takes the first id match.
            datamodel.storyItems.value.forEach { item ->
                allPages.addAll(item.story.pages)
            }
            val page = allPages.firstOrNull { p ->
                p.id == optionalPageId
            } ?: return@launch
            // The story is resolved from the found page's storyId, not from the ARG_STORY_ID
            // extra.
            val story = datamodel.findStoryById(page.storyId) ?: return@launch
            val dataSource: StorytellerDataSource = scope.recordingDelegate

            // indexOf gives -1 when the item is absent, so both positions are 1-based with 0
            // meaning not found; the third story in the pager gives 3.
            val parentScrollIndex = datamodel.pagerStoriesFlow.value.indexOf(story) + 1
            val childScrollIndex = story.pages.indexOf(page) + 1
            // A null session leaves the search term, sort and filter null.
            val pagerSession = dataSource.pagerSession
            val activityLogger = analytics as StoryActivityLogger
            activityLogger.trackActivity(
                UserActivity(
                    type = UserActivity.EventType.SHARE_SUCCESS,
                    storyId = story.id,
                    storyTitle = story.titles.internal,
                    storyDisplayTitle = story.titles.longDisplay,
                    pageId = page.id,
                    pageType = page.type.analyticsValue,
                    pageTitle = page.title,
                    pageActionType = page.actionType.apiValue,
                    pageHasAction = page.hasAction,
                    pageActionText = page.swipeUpText,
                    pageActionUrl = activityLogger.resolveSwipeUpUrl(page.swipeUpUrl, page),

                    ///////////////////////////
                    // Story Attributes
                    ///////////////////////////
                    storyPageCount = story.pageCount,

                    ///////////////////////////
                    // Playback Context
                    ///////////////////////////
                    storyIndex = parentScrollIndex,

                    pageIndex = childScrollIndex,

                    shareMethod = resultComponentFlattened,
                    storyPlaybackMode = playbackModeString,

                    searchTerm = pagerSession?.searchQuery,
                    searchSort = pagerSession?.filterSettings?.sortOrder?.serializedValue,
                    searchFilter = pagerSession?.filterSettings?.let(FilterQueryBuilder::buildQuery),
                    categories = story.categoryNames,
                    currentCategory = StoryCategories.findCategory(story, dataSource.categories.toList()),
                    categoryDetails = story.categories
                )
            )
        }
    }
}
