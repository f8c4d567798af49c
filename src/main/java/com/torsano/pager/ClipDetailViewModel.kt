/*
 * Exposes, for one clip, whether it is loading, its like count, whether it was liked, and whether
 * its action is enabled. Dependencies resolve lazily in a chain: the global SDK component gives
 * the container for scope, whose clips repository, cast to AdsSourceContract, backs a
 * ClipFlowReader. Each StateFlow observes the clip id through that reader and is collected eagerly
 * in viewModelScope.
 */
package com.torsano.pager

import androidx.lifecycle.viewModelScope
import com.torsano.ads.AdsKey
import com.torsano.ads.api.AdsSourceContract
import com.torsano.analytics3.ClipViewTracker
import com.torsano.clip2.Clip
import com.torsano.clip2.ClipLike
import com.torsano.clips.ClipFlowReader
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.di2.StorytellerComponent
import com.torsano.support.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class ClipDetailViewModel(
    val scope: AdsKey,
    val clip: Clip,
    val tracker: ClipViewTracker
) : BaseViewModel() {

    companion object

    val config = lazy { GlobalComponentAccess.getGlobalComponent() as SdkComponent }
    val clipLazy = lazy { config.value.analyticsHelper.existingContainerOf(scope) }
    val factory = lazy(ViewModelFactoryLambda(this))
    /**
     * The lazies must stay above the StateFlows, since property initializers run in order and
     * those flows call getClipRepository() while being built.
     */
    val clipFlowReader: Lazy<ClipFlowReader> =
        lazy { ClipFlowReader(dataSource.value) }
    val dataSource = lazy { (clipLazy.value as StorytellerComponent).clipsRepository.get() as AdsSourceContract }

    /**
     * Loading means the repository has no clip for this id yet; before the first emission it reads
     * false.
     */
    val isClipLoading: StateFlow<Boolean> =
        getClipRepository().observeClip(clip.id).map { it == null }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val likeCount: StateFlow<Int> = getClipRepository().observeClip(clip.id).map { (it as ClipLike?)?.likeCount ?: 0 }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    val isLiked: StateFlow<Boolean> = getClipRepository().observeClip(clip.id).map { (it as ClipLike?)?.didLike ?: false }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val mutableActionEnabled = MutableStateFlow(false)

    val actionEnabled: StateFlow<Boolean> = mutableActionEnabled.asStateFlow()

    init {
        session.log("z3: reload, clipId = ${clip.id}", "Storyteller")
        setActionEnabled(clip.likeCountText, clip.isAd)
    }

    fun getClipRepository(): ClipFlowReader {
        return clipFlowReader.value
    }

    fun setActionEnabled(value: String, isAd: Boolean) {
        // Enabled only for a non-ad with non-empty text: "12" on a non-ad enables, "" or any ad
        // disables.
        mutableActionEnabled.value = !isAd && value.isNotEmpty()
    }
}
