/*
 * Turns the clip feed from getClipFeedUseCase into list UI states, marks viewed clips, preloads
 * media for visible list positions and prepares the flows that open a clip. Feed data flows
 * through _clipFeed, an Async wrapper, a combine with updateReadStatusFlow and produceListUiState
 * into listUiStateNoReadStatus. It then goes through a second combine with viewedClips into
 * listUiState, which the preload collector also reads. produceListUiState writes each sorted feed
 * into the repository's in-memory data source, and getClip reads from that source. viewedClips,
 * currentPreloadedIndices and the two jobs are mutable state shared by these methods, and
 * reloadData and markClipAsViewed guard the repository's sharedClipIds with one lock.
 */
package com.torsano.ui.list.clips

import android.graphics.drawable.Drawable
import android.view.View
import com.torsano.ads.AdsKey
import com.torsano.ads.ClipsScope
import com.torsano.ads.SearchScope
import com.torsano.analytics3.ClipViewTracker
import com.torsano.clip2.Clip
import com.torsano.clip2.ClipFeed
import com.torsano.clip2.PlaceholderList
import com.torsano.cache2.VideoPreloader
import com.torsano.clips2.ClipsRepository
import com.torsano.clips.ClipCollectionClearer
import com.torsano.clips.ClipRepositoryHolder
import com.torsano.clips.ClipSelectionUseCase
import com.torsano.clips.ClipsFlow
import com.torsano.clips.ClipsHolder
import com.torsano.clips.ClipsHolder2
import com.torsano.clips.CollectionAddUseCase
import com.torsano.clips.SelectClipFromMemory
import com.torsano.content.Handler2
import com.torsano.content.UserStatusRepository
import com.torsano.context.ContextThemeResolver
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.entities.stories.StoryTitles
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.tracking.ThumbnailSize
import com.torsano.remote.dtos.ActionTypeDto
import com.torsano.remote.dtos.PageType
import com.torsano.remote.dtos.ReadStatus
import com.torsano.support.ImagePreloader
import com.torsano.ui.list.delegate.ClipDelegateController
import com.torsano.usecases.OrderClipsUseCase
import com.torsano.usecases2.LoggingStatusHolder
import com.torsano.usecases2.ReadStatusSyncer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The type of scope decides in init which use case receives its collection id or search input, and
 * every Prepared result carries scope.
 */
internal class StorytellerClipsController(
    private val loadingManager: ImagePreloader,
    val clipDelegateController: ClipDelegateController,
    private val clipPagerAnalyticsTracker: ClipViewTracker,
    private val refreshClipFeedUseCase: ClipsHolder,
    private val openClipByIdUseCase: ClipSelectionUseCase,
    private val setSortedClipFeedUseCase: ClipsHolder2,
    private val selectDifferentClipByIdUseCase: SelectClipFromMemory,
    private val getClipByIdUseCase: ClipRepositoryHolder,
    private val markClipAsViewedUseCase: LoggingStatusHolder,
    private val syncLocalClipSavedStatusUseCase: ReadStatusSyncer,
    private val orderClipsUseCase: OrderClipsUseCase,
    private val statusRepo: Handler2,
    private val coroutineScope: CoroutineScope,
    private val scope: AdsKey,
    getClipFeedUseCase: ClipsFlow,
    private val themeHolder: ContextThemeResolver,
    setCollectionUseCase: ClipCollectionClearer,
    setSearchQueryUseCase: CollectionAddUseCase,
) {
    private val _clipFeed: StateFlow<ClipFeed> = getClipFeedUseCase.getClipsFlow()

    /**
     * The cast to Async<ClipFeed> widens the element type so that onStart can emit Async.Loading
     * into the same flow; collectors therefore see Loading before the first feed arrives.
     */
    private val _clipFeedFlow = _clipFeed
        .map {
            Async.Success(it) as Async<ClipFeed>
        }
        .onStart {
            emit(Async.Loading)
        }

    /**
     * Only the openClipFlow overload that returns a Flow sets this, at call time.
     */
    private val _titleDrawable: MutableStateFlow<Drawable?> = MutableStateFlow(null)
    val titleDrawable: StateFlow<Drawable?> = _titleDrawable

    /**
     * Collects lowercase category names across all clips, without duplicates, in first-seen order;
     * for example categories "News", "news" and "Sport" give ["news", "sport"]. It starts as an
     * empty list until the first feed is mapped.
     */
    val clipsCategories: StateFlow<List<String>> =
        _clipFeed
            .map { clipFeed ->
                clipFeed.clips.map {
                    it.categories.map { it.name.lowercase() }
                }.flatten().distinct()
            }
            .stateIn(coroutineScope, SharingStarted.Eagerly, emptyList())

    /**
     * The list shows this state with placeholder clips until the first state is produced.
     */
    private val initialValue = StorytellerClipListUiState.IDLE(PlaceholderList.createPlaceholders() as List<Clip>)
    private val viewedClips = MutableStateFlow((statusRepo as UserStatusRepository).getSharedClipIds())
    /**
     * replay = 1 with one Unit emitted up front lets the combine below run as soon as the feed
     * emits, since combine waits for a value from both sides. DROP_OLDEST means emit never
     * suspends, and each new tick makes produceListUiState run again with the current viewedClips.
     */
    private val updateReadStatusFlow = MutableSharedFlow<Unit>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    ).also { it.tryEmit(Unit) }

    /**
     * After catch emits Error, the upstream has already ended, so later feeds no longer change
     * this state.
     */
    private val listUiStateNoReadStatus: StateFlow<StorytellerClipListUiState> =
        _clipFeedFlow.combine(updateReadStatusFlow) { clipFeed, _ ->
            clipFeed
        }.map { clipFeed ->
            produceListUiState(clipFeed)
        }.catch {
            emit(StorytellerClipListUiState.Error(it))
        }.stateIn(coroutineScope, SharingStarted.Eagerly, initialValue)

    /**
     * Reapplies isViewed to Success states whenever viewedClips changes, so markClipAsViewed
     * updates the tiles without sorting again or touching the in-memory data source. States that
     * are not Success pass through unchanged. This flow is cold, so each collector runs its own
     * combine.
     */
    val listUiState: Flow<StorytellerClipListUiState> = listUiStateNoReadStatus.combine(
        viewedClips
    ) { clipFeed, viewedClips ->
        (clipFeed as? StorytellerClipListUiState.Success)?.let { stateSuccess ->
            val viewedClipFeed = stateSuccess.clipFeed
            val updatedClips = viewedClipFeed.clips.map {
                if (viewedClips.contains(it.id)) {
                    it.copy(isViewed = true)
                } else {
                    it
                }
            }
            StorytellerClipListUiState.Success(viewedClipFeed.withClips(updatedClips))
        } ?: clipFeed
    }

    /**
     * Maps Loading directly. For a Success it fills in placeholders, marks viewed clips,
     * optionally sorts and stores the result in the repository before returning it.
     */
    private fun produceListUiState(asyncClipFeed: Async<ClipFeed>): StorytellerClipListUiState {
        return when (asyncClipFeed) {
            Async.Loading -> StorytellerClipListUiState.Loading
            is Async.Success -> {
                val clipFeed = asyncClipFeed.data
                val viewedClipFeed = run {
                    // An empty feed is swapped for placeholders so that the list shows skeleton
                    // tiles. enableViewedOrdering is still read from the original clipFeed.
                    if (clipFeed.clips.isEmpty()) {
                        // Reuse placeholders
                        clipFeed.withClips(PlaceholderList.createPlaceholders() as List<Clip>)
                    } else {
                        clipFeed
                    }
                }
                val clipsWithAdClips = viewedClipFeed.clips.map {
                    // Reads the viewed set as it is at the moment the state is produced; later
                    // changes reach the UI only through listUiState.
                    if(viewedClips.value.contains(it.id)) {
                        it.copy(isViewed = true)
                    } else {
                        it
                    }
                }
                val sortedClips = if (clipFeed.enableViewedOrdering) {
                    // sortedWith is stable, so clips that the comparator ranks equal keep their
                    // feed order.
                    clipsWithAdClips.sortedWith(orderClipsUseCase.comparator)
                } else {
                    clipsWithAdClips
                }
                // Sort the clips then save these state for later usage.
                val sortedClipFeed =  viewedClipFeed.withClips(sortedClips)
                (setSortedClipFeedUseCase.clipsRepository as ClipsRepository).clipsInMemoryDataSource.addItem(sortedClipFeed)
                StorytellerClipListUiState.Success(
                    sortedClipFeed,
                )
            }
        }
    }

    /**
     * Positions whose media is being preloaded. Each entry also serves as the tag that
     * cancelPreload uses to dispose image requests and cancel video prefetches.
     */
    private val currentPreloadedIndices = mutableSetOf<StoryIndexWithPreFetcher>()

    private var reloadDataJob: Job? = null

    private var preloadJob: Job? = null

    /**
     * Any other AdsKey type registers nothing.
     */
    init {

        if(scope is ClipsScope) {
            setCollectionUseCase.clearCollection(scope.collectionId)
        } else if(scope is SearchScope) {
            setSearchQueryUseCase.addCollection(scope.searchInput)
        }
    }

    /**
     * Shares the delegate binding of other. sourceScreen comes from this controller's scope, and
     * selectedClip is overwritten only when oldClip is given.
     */
    fun copyOldStateForCategoryNav(other: StorytellerClipsController, oldClip: Clip? = null) {
        clipDelegateController.bindToSameAs(other.clipDelegateController)
        clipPagerAnalyticsTracker.sourceScreen = scope.title
        if(oldClip != null) clipPagerAnalyticsTracker.selectedClip = oldClip
    }

    /**
     * withAds chooses between the data source's status list and the clips of the stored feed. An
     * unknown id returns Clip.EMPTY_CLIP, and a duplicated id returns its first match.
     */
    fun getClip(clipId: String, withAds: Boolean): Clip {
        val clipFlow = if(withAds) {
            (getClipByIdUseCase.clipsRepository as ClipsRepository).clipsInMemoryDataSource.status.value as List<Clip>
        } else {
            ((getClipByIdUseCase.clipsRepository as ClipsRepository).clipsInMemoryDataSource.state.value as ClipFeed).clips
        }
        return clipFlow.firstOrNull { it.id == clipId } ?: Clip.EMPTY_CLIP
    }

    fun markClipAsViewed(clipId: String) {
        // The in-memory set is updated first so that listUiState shows the tile as viewed at once.
        // The id is then added under the repository lock and persisted outside it.
        viewedClips.update { it + clipId }
        markClipAsViewedUseCase.loggingService.log("d: markClipAsViewed, clipId = $clipId", "Storyteller")
        val userStatusRepository = markClipAsViewedUseCase.statusRepo as UserStatusRepository
        synchronized(userStatusRepository) {
            userStatusRepository.sharedClipIds.add(clipId)
        }
        userStatusRepository.persist()
    }

    /**
     * items are list positions. On each Success state it starts preloads for untracked positions
     * and then cancels tracked positions that are not in items. For example, tracked {0,1,2} and
     * items {1,2,3} preload 3 and cancel 0.
     */
    fun preloadCurrentVisibleClipItems(items: Set<Int>) {
        // Each call replaces the previous collector; the new one stays active while
        // coroutineScope is, re-running for every new list state.
        preloadJob?.cancel()
        preloadJob = coroutineScope.launch {
            listUiState.collect {
                if (it is StorytellerClipListUiState.Success) {
                    val clips = it.clipFeed.clips

                    items.filter {
                        !currentPreloadedIndices.any { preloadIndex -> preloadIndex.index == it }
                    }.forEach {
                        // Positions past the end of the list are skipped and not tracked, so a
                        // later, longer list can still preload them.
                        val clip = clips.getOrNull(it) ?: return@forEach

                        val indexPreFetcher = StoryIndexWithPreFetcher(it)

                        // Tracked before the placeholder check, so a placeholder position is not
                        // tried again while it stays in items.
                        currentPreloadedIndices.add(indexPreFetcher)

                        val imagePreloader = loadingManager.imagePreloadService as com.torsano.cache2.ImagePreloader

                        // Wraps the clip in a single-page video story so it can be preloaded like a story
                        val story = Story(
                            clip.id,
                            StoryTitles(clip.title),
                            clip.thumbnails.getThumbnail(ThumbnailSize.MEDIUM),
                            if (clip.isViewed) ReadStatus.READ else ReadStatus.UNREAD,
                            1,
                            clip.isAd,
                            "",
                            clip.thumbnails,
                            listOf(
                                Page(
                                    clip.id,
                                    clip.id,
                                    PageType.VIDEO,
                                    clip.title,
                                    clip.uri,
                                    clip.playcardUri,
                                    "",
                                    "",
                                    ActionTypeDto.NONE,
                                    "",
                                    false,
                                    0,
                                    ReadStatus.READ,
                                    false,
                                )
                            ),
                            clip.categories,
                            clip.adId,
                            null,
                            clip.isLive,
                            false,
                            null,
                            null,
                            null,
                            true,
                            true,
                        )

                        // Only real clips are preloaded: the image of the first unread page, the
                        // category thumbnails and the video at the first page's uri, which is the
                        // clip's uri. All of these use the same tag.
                        if(!story.isPlaceholder) {
                            val page = story.getFirstUnreadPage(statusRepo as UserStatusRepository)
                            page?.let { things ->
                                imagePreloader.preloadPage(things, indexPreFetcher)
                            }
                            preloadCoilCategoryImages(story.categories, indexPreFetcher)

                            story.pages.firstOrNull()?.uri?.let {
                                (loadingManager.videoPreloadService as VideoPreloader).preloadVideo(it, indexPreFetcher, false, false)
                            }
                        }
                    }

                    // Computed after the new entries were added, so none of this emission's items
                    // is cancelled.
                    val notRequiredPreloads = currentPreloadedIndices.filter {
                        !items.contains(it.index)
                    }

                    notRequiredPreloads.forEach {
                        cancelPreload(it.index)
                    }
                }
            }
        }
    }

    /**
     * Categories without a thumbnailUrl are skipped. Each request is tagged with pre so that
     * cancelPreload can dispose it.
     */
    private fun preloadCoilCategoryImages(categories: List<Category>, pre: StoryIndexWithPreFetcher) {
        categories.forEach {
            it.thumbnailUrl?.let { url ->
                (loadingManager.imagePreloadService as com.torsano.cache2.ImagePreloader).preloadUrl(url, pre)
            }
        }
    }

    /**
     * The viewed set is reloaded from the repository under its lock before the tick is emitted, so
     * the list is sorted again with the fresh set. Read status is synced before the feed is
     * refreshed. onReloaded runs only if this job finishes without being replaced by a later
     * reloadData call.
     */
    fun reloadData(onReloaded: () -> Unit = {}) {
        setReloadDataJob(coroutineScope.launch {

            viewedClips.update {
                val userStatusRepository = statusRepo as UserStatusRepository
                synchronized(userStatusRepository) {
                    userStatusRepository.sharedClipIds.toSet()
                }
            }
            this@StorytellerClipsController.updateReadStatusFlow.emit(Unit)

            syncLocalClipSavedStatusUseCase.syncReadStatus()

            (refreshClipFeedUseCase.clipsRepository as ClipsRepository).refreshClipFeed()

            onReloaded()
        })
    }

    /**
     * Cancels the running reload before storing the new one, so at most one reload stays active.
     */
    private fun setReloadDataJob(value: Job) {
        reloadDataJob?.run {
            cancel()
        }
        reloadDataJob = value
    }

    /**
     * The default -1 cancels every tracked preload, while any other index cancels only that
     * position and does nothing if it is not tracked. Each cancel disposes the tag on both image
     * request watchers and cancels the video prefetch.
     */
    fun cancelPreload(index: Int = -1) {
        if(index != -1) {
            val indexPreFetcher = currentPreloadedIndices.firstOrNull { it.index == index }

            if (indexPreFetcher != null) {
                currentPreloadedIndices.remove(indexPreFetcher)
                loadingManager.coilRequestWatcher.disposeForTag(indexPreFetcher)
                (loadingManager.videoPreloadService as VideoPreloader).cancelPreFetch(indexPreFetcher)
                (loadingManager.imagePreloadService as com.torsano.cache2.ImagePreloader).coilRequestWatcher.disposeForTag(indexPreFetcher)
            }

        } else {
            // Iterates first and clears afterwards instead of removing inside the loop, which
            // would break the iteration.
            for(preloadIndex in currentPreloadedIndices) {
                loadingManager.coilRequestWatcher.disposeForTag(preloadIndex)
                (loadingManager.videoPreloadService as VideoPreloader).cancelPreFetch(preloadIndex)
                (loadingManager.imagePreloadService as com.torsano.cache2.ImagePreloader).coilRequestWatcher.disposeForTag(preloadIndex)
            }
            currentPreloadedIndices.clear()
        }
    }

    /**
     * Fallback to the first clip is allowed only when an id is given. Any exception from the
     * selection gives null.
     */
    suspend fun openClipFlow(clipId: String?): String? {
        var newSelectedClipId: String? = null
        try {
            newSelectedClipId = openClipByIdUseCase.selectClipId(clipId, false, clipId != null)
        } catch (e: Exception) {
            // A failed selection yields null
        }
        return newSelectedClipId
    }

    /**
     * Prepares opening a clip from a tile.
     */
    fun openTileFlow(
        clipId: String,
        itemView: View?,
        uiTheme: UiTheme,
    ): Flow<OpenPreparations.OpenTilePreparations> {
        // The theme is set when this is called, before and regardless of collection.
        themeHolder.theme = uiTheme

        // The flow is cold, so every collection runs the selection again. It emits Loading, then
        // either Failed or Prepared. Prepared carries the requested clipId, not the value that
        // selectClipId returns.
        return flow {
            emit(OpenPreparations.OpenTilePreparations.Loading(itemView, clipId))

            try {
                openClipByIdUseCase.selectClipId(clipId, false, false)
            } catch (e: Exception) {
                emit(OpenPreparations.OpenTilePreparations.Failed(e))
                return@flow
            }

            val prepared = try {
                OpenPreparations.OpenTilePreparations.Prepared(
                    clipId,
                    itemView,
                    scope
                )
            } catch (e: Exception) {
                emit(OpenPreparations.OpenTilePreparations.Failed(e))
                return@flow
            }
            // Emitted outside the try so that exceptions thrown downstream of this emit are not
            // turned into Failed.
            emit(prepared)
        }
    }

    /**
     * Prepares opening a clip, either from an external deeplink or from the clip list.
     */
    fun openClipFlow(
        clipId: String?,
        isExternal: Boolean,
        allowFallbackToFirst: Boolean,
        titleDrawable: Drawable?,
        initialCategory: String? = null,
    ): Flow<OpenPreparations.OpenClipPreparations> {
        _titleDrawable.value = titleDrawable

        return flow {
            emit(OpenPreparations.OpenClipPreparations.Loading(clipId, isExternal))

            var newSelectedClipId: String
            try {
                // The returned id can differ from clipId when falling back to the first clip is
                // allowed, and Prepared carries that returned id.
                newSelectedClipId = openClipByIdUseCase.selectClipId(clipId, isExternal, allowFallbackToFirst)
            } catch (e: Exception) {
                emit(OpenPreparations.OpenClipPreparations.Failed(e))
                return@flow
            }

            val prepared = try {
                OpenPreparations.OpenClipPreparations.Prepared(
                    newSelectedClipId,
                    scope,
                    initialCategory
                )
            } catch (e: Exception) {
                emit(OpenPreparations.OpenClipPreparations.Failed(e))
                return@flow
            }
            emit(prepared)
        }
    }

    /**
     * Runs in coroutineScope. Failures are only printed, and the returned Job lets the caller wait
     * for the selection or cancel it.
     */
    fun selectDifferentClipById(clipId: String?): Job {
        return coroutineScope.launch {
            try {
                selectDifferentClipByIdUseCase.selectFirstMatchingClip(clipId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    internal fun clipOpenedFromDeeplink() {
        clipPagerAnalyticsTracker.openedReason = OpenedReason.DEEPLINK
    }

    /**
     * Records the tap as the open reason and binds the delegate controller to null.
     */
    internal fun clipOpenedFromTileCompose() {
        clipPagerAnalyticsTracker.openedReason = OpenedReason.CLIP_LIST_TAPPED
        clipDelegateController.bind(
            null
        )
    }

}
