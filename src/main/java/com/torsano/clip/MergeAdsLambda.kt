package com.torsano.clip

import com.torsano.ads3.AdData
import com.torsano.clip2.Clip
import com.torsano.clip2.ClipFeed

internal class MergeAdsLambda(private val repository: ClipRepository) :
    suspend (List<AdData>, ClipFeed) -> List<Clip> {
    override suspend fun invoke(
        ads: List<AdData>,
        clipFeed: ClipFeed
    ): List<Clip> {
        // The feed's clips are passed first and the given ads second, the reverse of this
        // method's own parameter order.
        return repository.mergeClipsWithAdsUseCase.mergeClipsWithAds(clipFeed.clips, ads)
    }

}
