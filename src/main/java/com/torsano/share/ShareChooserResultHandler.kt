package com.torsano.share

import android.content.ComponentName
import android.content.Intent
import androidx.core.content.IntentCompat
import com.torsano.ads.StoriesDataModel
import com.torsano.ads.StorytellerDataSource
import com.torsano.analytics.findByMode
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
    override fun invoke(scope: ScopeContainer) {
        // The cast throws ClassCastException if the scope is not a StorytellerComponent. Every
        // service below is read from it.
        scope as StorytellerComponent
        val analytics = scope.mediaSource.get() as AnalyticsTracker2
        // This is null when the chooser reported no chosen component, and resultComponent is then
        // tracked as null.
        val result = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)

        // A missing page id throws here, before any background work starts.
        val optionalPageId = intent.getStringExtra("ARG_PAGE_ID")
            ?: throw IllegalArgumentException("Intent missing required extra: [pageId] ARG_PAGE_ID")
        val optionalPlaybackMode = intent.getStringExtra("ARG_PLAYBACK_MODE")

        // With no playback mode extra, playbackModeString stays null.
        val playbackMode = optionalPlaybackMode?.let(PlaybackMode.Companion::findByMode)
        val playbackModeString = playbackMode?.mode
        val resultComponentFlattened = result?.flattenToShortString()

        // All extras are read above. The story lookup and tracking run on the IO dispatcher.
        CoroutineScope(Dispatchers.IO).launch {
            val datamodel = scope.eventBus.get() as StoriesDataModel// dataModel

            val allPages: MutableList<Page> = mutableListOf()
            datamodel.storyItems.value.forEach { story: Story ->
                allPages.addAll(story.pages)
            }
            // This searches the pages of every story in storyItems. If no page matches the id,
            // nothing is tracked.
            val page = allPages.firstOrNull { p ->
                p.id == optionalPageId
            } ?: return@launch
            val story = datamodel.findStoryById(page.storyId) ?: return@launch
            val dataSource: StorytellerDataSource = scope.recordingDelegate

            // The index is one-based, so the third pager story gives 3. A story absent from
            // pagerStories gives indexOf -1, which becomes 0.
            val parentScrollIndex = datamodel.pagerStories.value.indexOf(story) + 1
            // The same one-based rule applies within the story's pages, so the first page gives 1.
            val childScrollIndex = story.pages.indexOf(page) + 1
            val pagerSession = dataSource.pagerSession
            val activityLogger = analytics as StoryActivityLogger
            activityLogger.trackActivity(
                UserActivity(
                    eventType = UserActivity.EventType.SHARE_SUCCESS,
                    storyId = story.id,
                    storyInternalId = story.titles.internal,
                    storyLabel = story.titles.longDisplay,
                    pageId = page.id,
                    pageType = page.type.value,
                    pageTitle = page.title,
                    pageActionType = page.actionType.value,
                    pageHasAction = page.hasAction,
                    pageSwipeText = page.swipeUpText,
                    pageSwipeUrl = activityLogger.getSwipeUpUrl(page.swipeUpUrl, page),

                    ///////////////////////////
                    // Story Attributes
                    ///////////////////////////
                    numberImages = story.pageCount,

                    ///////////////////////////
                    // Playback Context
                    ///////////////////////////
                    parentScrollIndex = parentScrollIndex,

                    childScrollIndex = childScrollIndex,

                    resultComponent = resultComponentFlattened,
                    playbackMode = playbackModeString,

                    searchTerm = pagerSession?.searchQuery,
                    sortMethod = pagerSession?.filterSettings?.sortOrder?.serializedValue,
                    filterQuery = pagerSession?.filterSettings?.let(FilterQueryBuilder::buildQuery),
                    tags = story.categoryNames,
                    category = StoryCategories.find(story, dataSource.categories.toList()),
                    tagDetails = story.categories
                )
            )
        }
    }
}
