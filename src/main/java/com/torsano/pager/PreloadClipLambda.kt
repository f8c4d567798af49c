/*
 * Asks featureFlags to select the clip by its id. A ClipNotFoundException only prints its stack
 * trace, so the coroutine continues, while other exceptions still propagate.
 */
package com.torsano.pager

import com.torsano.clip2.Clip
import com.torsano.clips.ClipNotFoundException
import kotlinx.coroutines.CoroutineScope

internal class PreloadClipLambda(
    private val store: ClipPagerViewModel,
    private val clip: Clip,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            store.featureFlags.selectClip(clip.id)
        } catch (exception: ClipNotFoundException) {
            exception.printStackTrace()
        }
    }

}
