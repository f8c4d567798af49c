/*
 * Shares the clip through the settings value cast to ClipSharer, passing its 1-based position: the
 * first clip gives 1, and a clip missing from clips gives 0.
 */
package com.torsano.pager

import com.torsano.clip2.Clip
import com.torsano.deeplink.ClipSharer
import kotlinx.coroutines.CoroutineScope

internal class NextClipLoadLambda(private val shareViewModel: ClipShareViewModel, private val clip: Clip) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        (shareViewModel.settings.value as ClipSharer).shareLink(clip,
            shareViewModel.clips.value.indexOf(clip) + 1,
            shareViewModel.scope)
    }

}
