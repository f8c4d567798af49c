package com.torsano.pager

import androidx.lifecycle.viewModelScope
import com.torsano.ads.AdsKey
import com.torsano.analytics3.ClipActivityLogger
import com.torsano.analytics3.ClipViewTracker
import com.torsano.clip2.Clip
import com.torsano.clips.ClipSourceHolder
import com.torsano.clips.ClipStatusReader
import com.torsano.clips2.ClipsRepository
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.settings.entities.ShareMethod
import com.torsano.search2.FilterQueryBuilder
import com.torsano.support.BaseViewModel
import com.torsano.support.getFormattedLikeCount
import com.torsano.ui.list.clips.StorytellerClipsControllerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ClipShareViewModel(
    val scope: AdsKey,
    val clip: Clip,
    val tracker: ClipViewTracker,
    val clipsControllerManager: StorytellerClipsControllerManager,
) : BaseViewModel() {

    companion object

    val shareContainer = lazy(ShareContainerLambda(this))

    init {
        lazy(ShareDependencyLambda(this))
    }

    /**
     * Declared before clipCount because its initializer calls getClipRepository.
     */
    val clipStatusReader = lazy(PlayerRepositoryProvider(this))
    val clipCount: StateFlow<Int> = ShareClipCountFlow(getClipRepository().observeClipStatus(clip.id))
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)
    /**
     * Must precede clips, whose initializer reads this through getClipsFlow.
     */
    val clipListSource = lazy(ApiConfigLambda(this))
    val clips =
        ShareClipListFlow(getClipsFlow())
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val settings = lazy(SettingsProvider2(this))
    val clipSourceHolder = lazy(ConfigProvider(this))
    /**
     * Declared above the second init block, which writes to it through setActionEnabled.
     */
    val mutableActionEnabled = MutableStateFlow(false)
    val actionEnabled = mutableActionEnabled.asStateFlow()

    init {
        session.log("z7: reload, clipId = ${clip.id}")
        // The current value is read once here; later count emissions do not change actionEnabled
        // through this path.
        setActionEnabled(
            ShareClipCountTextFlow(getClipRepository().observeClipStatus(clip.id)).stateIn(
                viewModelScope,
                SharingStarted.Eagerly, 0.getFormattedLikeCount()
            ).value, clip.isAdOrAdSource()
        )
    }

    fun setActionEnabled(value: String, isAd: Boolean) {
        mutableActionEnabled.value = !isAd && value.isNotEmpty()
    }

    /**
     * When fromNextClip is true the tap is not logged; logging uses the tracker's current clip
     * while sharing uses this clip.
     */
    fun shareClip(fromNextClip: Boolean) {
        if (!fromNextClip) {
            // The cast throws if the tracker holds no current clip.
            val currentClip = tracker.currentClip.value as Clip
            val clipIndex = tracker.clipIndex(currentClip)
            val collection = tracker.collection
            val searchContext = tracker.searchContext
            val action = currentClip.action
            (tracker.activityRecorder as ClipActivityLogger).logActivity(
                UserActivity(
                    type = UserActivity.EventType.SHARE_BUTTON_TAPPED,
                    clipId = currentClip.id,
                    clipTitle = currentClip.title,
                    clipIndex = clipIndex,
                    clipActionType = action?.type?.value,
                    clipHasAction = currentClip.hasAction,
                    clipActionUrl = action?.url?.let { ClipActivityLogger.resolveActionUrl(it, currentClip) },
                    clipActionText = action?.text,
                    duration = currentClip.duration?.toLong(),
                    searchTerm = searchContext?.term,
                    sortOrder = searchContext?.filter?.sortOrder?.serializedValue,
                    searchFilter = searchContext?.filter?.let { FilterQueryBuilder.build(it) },
                    categories = currentClip.categories,
                    collection = collection,
                    categoryDetails = currentClip.categoryDetails,
                )
            )
        }
        session.log(
            "z7: shareContent, uri = ${clip.uri}, deepLink = " + clip.deepLink + " clipId = " + clip.id,
            logFor = "Storyteller"
        )
        // The empty clip is neither shared nor removed from the in-memory source.
        if (clip != Clip.EMPTY_CLIP) {
            // Only EXTERNAL starts a share coroutine; other methods do nothing here.
            when (clip.shareMethod) {
                ShareMethod.EXTERNAL -> {
                    @Suppress("UNCHECKED_CAST")
                    val shareBlock = ExternalShareLambda(this, clip, null) as suspend CoroutineScope.() -> Unit
                    viewModelScope.launch(block = shareBlock)
                }
                else -> {}
            }
            ((clipSourceHolder.value as ClipSourceHolder).clipsRepository as ClipsRepository).clipsInMemoryDataSource.remove(
                clip.id
            )
        }
    }

    fun getClipRepository(): ClipStatusReader {
        return (clipStatusReader.value as ClipStatusReader)
    }

    fun getClipsFlow(): StateFlow<List<Clip>> {
        @Suppress("UNCHECKED_CAST")
        return clipListSource.value as StateFlow<List<Clip>>
    }
}
