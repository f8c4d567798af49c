/*
 * Holds share state for one clip and handles the share button. Small provider lambdas lazily
 * supply the status reader, the clip feed, settings and the repository holder; the share count and
 * clip list are StateFlows built from them and collected eagerly in viewModelScope. shareClip may
 * log a share-tap analytics event for the tracker's current clip, then, for any clip but
 * EMPTY_CLIP, starts a share coroutine when the method is LINK and pauses this clip in the
 * in-memory data source.
 */
package com.torsano.pager

import androidx.lifecycle.viewModelScope
import com.torsano.ads.AdsKey
import com.torsano.analytics3.ClipActivityLogger
import com.torsano.analytics3.ClipViewTracker
import com.torsano.clip2.Clip
import com.torsano.clip2.ClipFeed
import com.torsano.clip2.ClipShare
import com.torsano.clips.ClipSourceHolder
import com.torsano.clips.ClipStatusReader
import com.torsano.clips2.ClipsRepository
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.settings.entities.ShareMethod
import com.torsano.search2.FilterQueryBuilder
import com.torsano.support.BaseViewModel
import com.torsano.support.formatCompactNumber
import com.torsano.ui.list.clips.StorytellerClipsControllerManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class ClipShareViewModel(
    val scope: AdsKey,
    val clip: Clip,
    val tracker: ClipViewTracker,
    val clipsControllerManager: StorytellerClipsControllerManager,
) : BaseViewModel() {

    companion object

    val shareLazy = lazy(ShareContainerLambda(this))

    /**
     * Declared before clipCount, and clipListSource before clips, because those initializers read
     * the lazies while the object is still being built.
     */
    val clipStatusReader = lazy(PlayerRepositoryProvider(this))
    /**
     * A null status counts as zero shares.
     */
    val clipCount: StateFlow<Int> = getClipRepository().observeClipStatus(clip.id).map { (it as ClipShare?)?.shareCount ?: 0 }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)
    val clipListSource = lazy(ApiConfigLambda(this))
    val clips =
        getClipsFlow().map { it.clips }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val settings = lazy(SettingsProvider2(this))
    val clipSourceHolder = lazy(ConfigProvider(this))
    val mutableActionEnabled = MutableStateFlow(false)
    val actionEnabled = mutableActionEnabled.asStateFlow()

    init {
        session.log("z7: reload, clipId = ${clip.id}", "Storyteller")
        // The share-count text is read once through .value right after this flow is created, so it
        // is either the initial formatCompactNumber(0) or a value already produced; later text
        // changes do not reach setActionEnabled from here. A null text becomes "" and disables the
        // action.
        setActionEnabled(
            getClipRepository().observeClipStatus(clip.id).map { (it as ClipShare?)?.shareCountText ?: "" }.stateIn(
                viewModelScope,
                SharingStarted.Eagerly, formatCompactNumber(0)
            ).value, clip.isAd
        )
    }

    fun setActionEnabled(value: String, isAd: Boolean) {
        // Enabled only for a non-ad with non-empty text: "1.2K" on a non-ad enables, any ad
        // disables.
        mutableActionEnabled.value = !isAd && value.isNotEmpty()
    }

    fun shareClip(fromNextClip: Boolean) {
        // fromNextClip skips only the analytics event; logging, sharing and pausing still run. The
        // event describes the tracker's current clip, which is looked up separately from this
        // clip.
        if (!fromNextClip) {
            val currentClip = tracker.currentClipFlow.value as Clip
            val clipIndex = tracker.getClipPosition(currentClip)
            val activityLogger = tracker.clipAnalytics as ClipActivityLogger
            val collection = activityLogger.scope.title
            val searchContext = tracker.searchState
            val action = currentClip.primaryAction
            // The action URL is resolved only when the primary action has one.
            activityLogger.trackActivity(
                UserActivity(
                    type = UserActivity.EventType.SHARE_BUTTON_TAPPED,
                    clipId = currentClip.id,
                    clipTitle = currentClip.title,
                    clipIndex = clipIndex,
                    clipActionType = action?.type?.label,
                    clipHasAction = currentClip.hasAnyAction,
                    clipActionUrl = action?.url?.let { ClipActivityLogger.resolveSwipeUpUrl(it, currentClip) },
                    clipActionText = action?.text,
                    contentLength = currentClip.duration?.toLong(),
                    searchTerm = searchContext?.searchQuery,
                    searchSort = searchContext?.filterSettings?.sortOrder?.serializedValue,
                    searchFilter = searchContext?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
                    categories = currentClip.categories.map { it.name },
                    collection = collection,
                    categoryDetails = currentClip.categories,
                )
            )
        }
        session.log(
            "z7: shareContent, uri = ${clip.uri}, deepLink = " + clip.deepLink + " clipId = " + clip.id,
            tag = "Storyteller"
        )
        // EMPTY_CLIP skips both the share and the pause below; for any other clip the pause runs
        // whatever the share method, without waiting for the coroutine launched for LINK.
        if (clip != Clip.EMPTY_CLIP) {
            // Only LINK starts a share coroutine; other methods do nothing here.
            when (clip.shareMethod) {
                ShareMethod.LINK -> {
                    viewModelScope.launch(block = NextClipLoadLambda(this, clip))
                }
                else -> {}
            }
            ((clipSourceHolder.value as ClipSourceHolder).clipsRepository as ClipsRepository).clipsInMemoryDataSource.pauseStory(
                clip.id
            )
        }
    }

    fun getClipRepository(): ClipStatusReader {
        return (clipStatusReader.value as ClipStatusReader)
    }

    fun getClipsFlow(): StateFlow<ClipFeed> {
        @Suppress("UNCHECKED_CAST")
        return clipListSource.value as StateFlow<ClipFeed>
    }
}
