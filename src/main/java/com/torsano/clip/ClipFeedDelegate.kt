/*
 * Wraps a story repository and delegates everything to it except the current clip, the filtered
 * clip list and deleteStory. A collector launched in mainScope combines the parent's ad list with
 * the favorites feed. It keeps only the clips tagged with categoryId, merges them with the ads and
 * publishes the result through getStatus. deleteStory searches only that published list, so it can
 * select just the clips that passed the filter.
 */
package com.torsano.clip

import com.torsano.clip2.Clip
import com.torsano.ads3.AdData
import com.torsano.clip2.ClipFeed
import com.torsano.clip2.PlaceholderList
import com.torsano.clips.ClipAdMerger
import com.torsano.repository.StoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

internal class ClipFeedDelegate(
    private val parent: StoryRepository,
    private val mergeClipsWithAdsUseCase: ClipAdMerger,
    mainScope: CoroutineScope,
    private val categoryId: String?,
) : StoryRepository by parent {

    /**
     * Holds the placeholder default item until deleteStory finds a matching clip.
     */
    private val _currentClip = MutableStateFlow(PlaceholderList.defaultItem())
    override fun getMutableState(): MutableStateFlow<Clip> = _currentClip

    private val _filteredClips = MutableStateFlow<List<Clip>>(emptyList())

    override fun getStatus(): StateFlow<List<Clip>> {
        return _filteredClips
    }

    /**
     * combine waits until both flows have emitted once, so getStatus stays empty until then.
     */
    init {
        (parent.loading as StateFlow<List<AdData>>)
            .combine(favorites as StateFlow<ClipFeed>) { clips, clipFeed ->
                val filtered = clipFeed.clips
                    .filter { clip ->
                        clip.hasCategory()
                    }
                // Runs again whenever either flow emits, so each new ad list or feed re-filters
                // and re-merges every clip.
                mergeClipsWithAdsUseCase.mergeClipsWithAds(filtered, clips)
            }
            .onEach {
                // StateFlow drops the update when the new list equals the current one, so
                // collectors see no duplicate.
                _filteredClips.value = it
            }.launchIn(mainScope)
    }

    // Makes the filtered clip with the given id the current one; keeps the current clip if none matches.
    override fun deleteStory(id: String) {
        _currentClip.update { current ->
            _filteredClips.value.find { it.id == id } ?: current
        }
    }

    /**
     * A clip with no category external ids is rejected. A null categoryId rejects every clip,
     * because the non-null ids never equal null.
     */
    private fun Clip.hasCategory(): Boolean {
        val externalIds = categories.mapNotNull { it.externalId }
        if (externalIds.isEmpty()) {
            return false
        }
        return externalIds.any { it == categoryId }
    }
}
