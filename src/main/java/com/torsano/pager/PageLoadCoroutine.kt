package com.torsano.pager

import com.torsano.clip2.Clip
import kotlinx.coroutines.withContext

// Extension coroutine for ClipPagerViewModel, run on the params' dispatcher
internal suspend fun ClipPagerViewModel.loadAdsForClip(clip: Clip) {
    // loadClipAds runs on ioDispatcher, and the caller suspends until it returns.
    withContext(params.ioDispatcher) {
        params.loadClipAds(clip.id)
    }
}
