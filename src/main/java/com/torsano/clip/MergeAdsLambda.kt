package com.torsano.clip

import com.torsano.clip2.Clip
import com.torsano.clip2.ClipFeed

internal class MergeAdsLambda(private val repository: ClipRepository) :
    suspend (List<Clip>, ClipFeed) -> List<Clip> {
    override suspend fun invoke(
        clips: List<Clip>,
        clipFeed: ClipFeed
    ): List<Clip> {
        // The feed's clips are passed first and the given clips second, the reverse of this
        // method's own parameter order.
        return repository.mergeClipsWithAdsUseCase.mergeClipsWithAds(clipFeed.clips, clips)
    }

}
