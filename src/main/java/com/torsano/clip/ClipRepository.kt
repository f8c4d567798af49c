/*
 * Keeps a clip feed and the state around it (ads, likes, shares, subtitles, the selected clip and
 * a collection name) in coroutine StateFlows, and answers the StoryRepository calls by reading or
 * updating them. Feeds come in two ways: addItem sets currentFeedFlow, which is combined with the
 * added ads into mergedAdsFlow, while removeItem marks ad slots, stores the feed in clipFeedFlow
 * and seeds the like and share maps for its clip ids. Like and share changes write both the flow
 * map and the matching in-memory service, so a later removeItem of the same clip reads the stored
 * values back instead of the clip's own. The like and share updates only act on ids that a
 * removeItem call has already seeded.
 */
package com.torsano.clip

import com.torsano.ads3.AdData
import com.torsano.clip2.Clip
import com.torsano.clip2.ClipFeed
import com.torsano.clip2.ClipLike
import com.torsano.clip2.ClipShare
import com.torsano.clips.ClipAdMerger
import com.torsano.clips.SettingsSource
import com.torsano.content.Cache2
import com.torsano.content.MemoryCache2
import com.torsano.content.Registry
import com.torsano.content.RegistryImpl
import com.torsano.content.Tracker
import com.torsano.content.TrackerImpl
import com.torsano.domain.settings.entities.ClipAdsConfiguration
import com.torsano.domain.settings.entities.Settings
import com.torsano.repository.StoryRepository
import com.torsano.search2.SearchInput
import com.torsano.support.formatCompactNumber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

class ClipRepository
    constructor(
        internal val mergeClipsWithAdsUseCase: ClipAdMerger,
        private val runAdAlgorithmUseCase: SettingsSource,
        private val mainScope: CoroutineScope,
        private val inMemoryClipLikeService: Cache2,
        private val inMemoryClipShareService: Registry,
        private val inMemorySubtitlesService: Tracker,
    ) : StoryRepository {
        // Flips to true on the first non-empty removeStory call; after that, only the same
        // collection name may be set again.
        private val collectionSet = AtomicBoolean(false)

        // Written only by removeItem and exposed by getFavorites.
        private val clipFeedFlow: MutableStateFlow<ClipFeed> by lazy(FeedStateFlowFactory)

        // Written by addItem; it feeds both mergedAdsFlow and feedState.
        val currentFeedFlow: MutableStateFlow<ClipFeed> by lazy(FeedStateFlowFactory2)

        private val collectionFlow: MutableStateFlow<String> by lazy {
            MutableStateFlow("")
        }

        private val configFlow: MutableStateFlow<SearchInput?> by lazy {
            MutableStateFlow(null)
        }

        // Each ad added by applyConfig is appended here; canHandle matches clips against these ads
        // and reset empties the list.
        private val adsState = MutableStateFlow<List<AdData>>(emptyList())
        private val adsFlow = adsState.asStateFlow()

        // Holds the selected clip, set by deleteStory, reset by clearAll and exposed mutable by
        // getMutableState.
        private val clipFlow: MutableStateFlow<Clip> by lazy(DefaultClipStateFlowFactory)

        // Maps clip id to its like state; an id is present only after a removeItem call has seeded
        // it.
        private val likesFlow: MutableStateFlow<Map<String, ClipLike>> by lazy {
            MutableStateFlow(emptyMap())
        }

        // Initialized during construction, so adsState must be declared above it or it would still
        // be null here; currentFeedFlow is created lazily at this point. It starts as an empty
        // list and collects for the life of mainScope.
        private val mergedAdsFlow: StateFlow<List<Clip>> =
            combine(adsState, currentFeedFlow, MergeAdsLambda(this@ClipRepository))
                .stateIn(mainScope, SharingStarted.Eagerly, emptyList())

        private val sharesFlow: MutableStateFlow<Map<String, ClipShare>> by lazy {
            MutableStateFlow(emptyMap())
        }

        // Example: removeStory("a") sets "a"; a second removeStory("a") fails the compareAndSet
        // but matches, so nothing throws; removeStory("b") then throws with newCollection "b" and
        // oldCollection "a".
        override fun removeStory(collection: String) {
            if (collection.isEmpty()) return
            // The exception is thrown only when collectionSet already holds true and the collection
            // differs from the current one; an empty
            // collection returns before this check and never replaces the current one.
            if (!collectionSet.compareAndSet(false, true) && collectionFlow.value != collection) {
                throw CollectionAlreadySetException(collection, collectionFlow.value)
            }
            collectionFlow.value = collection
        }

        override fun addSource(searchInput: SearchInput?) {
            configFlow.value = searchInput
        }

        // True when any added ad's relatedId equals the clip id; the list of related ids is
        // rebuilt on every call.
        override fun canHandle(clip: Clip): Boolean = adsState.value.map { it.relatedId }.contains(clip.id)

        override fun addItem(clipFeed: ClipFeed) {
            currentFeedFlow.value = clipFeed
        }

        // Copies every field of the given ad but gives it a fresh random UUID id, so applying the
        // same ad twice adds two entries with different ids.
        override fun applyConfig(ad: AdData) {
            adsState.update { ads ->
                ads +
                    AdData(
                        id = UUID.randomUUID().toString(),
                        adId = ad.adId,
                        relatedId = ad.relatedId,
                        relatedPageId = ad.relatedPageId,
                        title = ad.title,
                        type = ad.type,
                        swipeUpUrl = ad.swipeUpUrl,
                        swipeUpText = ad.swipeUpText,
                        duration = ad.duration,
                        url = ad.url,
                        profilePictureUrl = ad.profilePictureUrl,
                        trackingPixels = ad.trackingPixels,
                        actionType = ad.actionType,
                        playStoreBundleId = ad.playStoreBundleId,
                        playcardUrl = ad.playcardUrl,
                        showSwipeUpUi = ad.showSwipeUpUi,
                        adIndex = ad.adIndex,
                        categories = ad.categories,
                    )
            }
        }

        override fun getStatus() = mergedAdsFlow

        // Read-only view of adsState, so callers see the ads but cannot replace them.
        override fun getLoading() = adsFlow

        // Runs three separate updates in order (feed, likes, shares); each is atomic on its own
        // flow, but another caller can observe the feed before the likes and shares are seeded.
        override fun removeItem(clipFeed: ClipFeed) {
            // An empty feed leaves the current feed in place
            clipFeedFlow.update { current ->
                if (clipFeed.clips.isNotEmpty()) {
                    // The cast throws ClassCastException if the repository's settings are not a
                    // StateFlow (the in-memory settings are one).
                    val settings: Settings =
                        (runAdAlgorithmUseCase.settingsRepository.settings as StateFlow<Settings>).value
                    val adSource = settings.adSource
                    val adConfig = settings.adConfig.clipsConfig
                    val updatedClips =
                        when {
                            // Only the ad sources at ordinals 1 and 2 mark ad slots between clips
                            adSource.ordinal == 1 || adSource.ordinal == 2 -> {
                                when (adConfig) {
                                    is ClipAdsConfiguration.BetweenClips -> {
                                        clipFeed.clips.mapIndexed { index, clip ->
                                            clip.also {
                                                // Example with frequency 3: indices 3, 6 and 9 are
                                                // flagged, while index 0 never is. The frequency
                                                // must be non-zero, since % by zero throws
                                                // ArithmeticException.
                                                if (index % adConfig.frequency == 0 && index != 0) {
                                                    // This sets adsEnabled on the Clip instances of the
                                                    // incoming feed, so the caller's objects change too.
                                                    it.adsEnabled = true
                                                }
                                            }
                                        }
                                    }

                                    null -> {
                                        clipFeed.clips.mapIndexed { index, clip ->
                                            clip.also {
                                                // Any index % 1 is 0, so with no config every clip
                                                // except the first is flagged; for four clips,
                                                // indices 1, 2 and 3.
                                                if (index % 1 == 0 && index != 0) {
                                                    it.adsEnabled = true
                                                }
                                            }
                                        }
                                    }

                                    else -> {
                                        // Other configurations leave the clips unmodified.
                                        clipFeed.clips
                                    }
                                }
                            }

                            else -> {
                                clipFeed.clips
                            }
                        }
                    // The result replaces the value of clipFeedFlow.
                    clipFeed.withClips(updatedClips)
                } else {
                    current
                }
            }

            // Insert or retrieve the like information from in-memory service
            likesFlow.update { updatedLikesMap ->
                val likesMap =
                    clipFeed.clips.associate { clip ->
                        val likeDetails =
                            clip.id.let { id ->
                                val like = (inMemoryClipLikeService as MemoryCache2).entries[id] as Boolean? ?: clip.didLike
                                // A value stored by retryStory or clearStory (entries for the like
                                // flag, keyed for the count) takes precedence over the clip's own
                                // didLike and likeCount.
                                val count = (inMemoryClipLikeService as MemoryCache2).keyed[id] as Int? ?: clip.likeCount
                                ClipLike(
                                    id = id,
                                    didLike = like,
                                    likeCount = count,
                                    likeCountText = clip.likeCountText,
                                )
                            }
                        clip.id to likeDetails
                    }
                // Merging keeps ids that are not in this feed and overwrites ids that are, so
                // earlier feeds' likes survive.
                val likesFinalArg = updatedLikesMap.toMutableMap()
                likesFinalArg.putAll(likesMap)
                likesFinalArg
            }

            // Insert or retrieve the share count information from in-memory service
            sharesFlow.update { shareFinalUpdated ->
                val sharesMap =
                    clipFeed.clips.associate { clip ->
                        val shareDetails =
                            clip.id.let { id ->
                                val shareCount =
                                    (inMemoryClipShareService as RegistryImpl).entries[id] as Int?
                                        ?: clip.shareCount
                                // A count stored by pauseStory takes precedence over the clip's
                                // own shareCount.
                                ClipShare(
                                    id = id,
                                    shareCount = shareCount,
                                    shareCountText = clip.shareCountText,
                                )
                            }
                        clip.id to shareDetails
                    }
                // Same merge rule as the likes: ids already present are overwritten and other ids
                // are kept.
                val sharedFlowMap = shareFinalUpdated.toMutableMap()
                sharedFlowMap.putAll(sharesMap)
                sharedFlowMap
            }
        }

        // Returns the list saved by saveList for this id, or an empty list when none was saved.
        override fun loadPages(id: String): List<*> =
            (inMemorySubtitlesService as TrackerImpl).entries[id] as List<*>? ?: emptyList<Any>()

        // Emits null for a clip until removeItem has seeded its share entry.
        override fun observePages(clipId: String): Flow<ClipShare?> = sharesFlow.map { it[clipId] }

        // Example: a share count of 41 becomes 42 in both the registry and the flow, with the text
        // rebuilt from 42. An id that was never seeded leaves everything unchanged.
        // MutableStateFlow.update may rerun its lambda under contention, which repeats the
        // registry write with the same value.
        override fun pauseStory(id: String) {
            // Increment the share count and remember it in the in-memory service
            sharesFlow.update { shareFinalUpdated ->
                shareFinalUpdated[id]?.let { share ->
                    val shareCount = share.shareCount + 1
                    (inMemoryClipShareService as RegistryImpl).entries[id] = shareCount
                    val shareCountUpdated =
                        share.copy(shareCount = shareCount, shareCountText = formatCompactNumber(shareCount))
                    shareFinalUpdated.toMutableMap().also { shares -> shares.put(id, shareCountUpdated) }
                } ?: shareFinalUpdated
            }
        }

        // Emits null for a clip until removeItem has seeded its like entry.
        override fun observeStory(clipId: String): Flow<ClipLike?> = likesFlow.map { it[clipId] }

        // One StateFlow, created on first use, collects eagerly in mainScope for as long as that
        // scope lives. A non-empty currentFeedFlow is preferred over clipFeedFlow.
        private val feedState: StateFlow<ClipFeed> by lazy {
            // Emits again whenever either source flow changes; until the first combined value
            // arrives, the initial value is ClipFeed.EMPTY_FEED.
            combine(
                clipFeedFlow,
                currentFeedFlow,
            ) { clipFeed, currentFeed ->
                if (currentFeed.clips.isEmpty()) clipFeed else currentFeed
            }
                .stateIn(mainScope, SharingStarted.Eagerly, ClipFeed.EMPTY_FEED)
        }

        override fun getState(): StateFlow<ClipFeed> = feedState

        override fun getDownloads(): StateFlow<String> = collectionFlow

        override fun getErrors(): StateFlow<SearchInput?> = configFlow

        override fun getFavorites(): StateFlow<ClipFeed> = clipFeedFlow

        // Emptying the ads makes canHandle false for every clip and makes mergedAdsFlow recompute
        // from the current feed.
        override fun reset() {
            adsState.value = emptyList()
        }

        override fun clearAll() {
            clipFlow.value = Clip.EMPTY_CLIP
        }

        override fun deleteStory(id: String) {
            // Looks the id up in the merged clip-and-ad list, so an id found in neither keeps the
            // current selection.
            clipFlow.update { current -> mergedAdsFlow.value.firstOrNull { it.id == id } ?: current }
        }

        // Example: a count of 5 becomes 4 and the flag becomes false; a count of 0 stays 0. Both
        // values are also stored in the like service for later removeItem calls.
        override fun clearStory(id: String) {
            // Update the like status and count
            likesFlow.update { currentLikes ->
                currentLikes[id]?.let { clip ->
                    val likeCount = if (clip.likeCount > 0) clip.likeCount - 1 else 0
                    val update =
                        clip.copy(
                            didLike = false,
                            likeCount = likeCount,
                            likeCountText = formatCompactNumber(likeCount),
                        )
                    val likeService = inMemoryClipLikeService as MemoryCache2
                    likeService.keyed[id] = likeCount
                    likeService.entries[id] = false
                    currentLikes.toMutableMap().also { likes -> likes.put(id, update) }
                } ?: currentLikes
            }
        }

        // Each call adds one and sets the flag true, whatever the current flag is; for example, 4
        // becomes 5. The new values are stored in the like service as well.
        override fun retryStory(id: String) {
            // Update the like status and count
            likesFlow.update { currentLikes ->
                currentLikes[id]?.let { clip ->
                    val likeCount = clip.likeCount + 1
                    val update =
                        clip.copy(
                            didLike = true,
                            likeCount = likeCount,
                            likeCountText = formatCompactNumber(likeCount),
                        )
                    val likeService = inMemoryClipLikeService as MemoryCache2
                    likeService.keyed[id] = likeCount
                    likeService.entries[id] = true
                    currentLikes.toMutableMap().also { likes -> likes.put(id, update) }
                } ?: currentLikes
            }
        }

        // Replaces any list already saved for this id.
        override fun saveList(id: String, subtitles: List<*>) {
            (inMemorySubtitlesService as TrackerImpl).entries[id] = subtitles
        }

        override fun getMutableState(): MutableStateFlow<Clip> = clipFlow
    }
