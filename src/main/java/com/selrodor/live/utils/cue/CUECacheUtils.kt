package com.selrodor.live.utils.cue

import android.content.Context
import android.text.TextUtils
import com.selrodor.live.model.lightshow.LightShow
import com.selrodor.live.model.selfiecam.SelfieCam
import com.selrodor.live.model.trivia.TriviaGame

object CUECacheUtils {
    /** Flash types whose URL is a file the show loads: prefetches, images and tracks. */
    private val FILE_FLASH_TYPES = setOf(
        LightShowUtils.LIGHTSHOW_PREFETCH, LightShowUtils.LIGHTSHOW_PREFETCH_IMAGE_GIF, LightShowUtils.LIGHTSHOW_PREFETCH_MP3,
        LightShowUtils.LIGHTSHOW_PLAY_MP3, LightShowUtils.LIGHTSHOW_SET, LightShowUtils.LIGHTSHOW_SET_IMAGE_GIF,
        LightShowUtils.LIGHTSHOW_DOWNLOAD_AND_SET
    )

    /** Downloads each URL not yet cached. */
    @JvmStatic
    fun prefetchResources(context: Context, urls: Set<String>) {
        // Downloads run one after another on the calling thread, because prefetch makes a blocking
        // call; a failed URL is not retried here.
        urls.forEach { CUEResourcesUtils.prefetch(context, it) }
    }

    /**
     * Only sequence steps whose type is in FILE_FLASH_TYPES contribute a URL.
     */
    @JvmStatic
    fun prefetchLS(context: Context, lightShow: LightShow): Set<String> =
        remote(context, lightShow.sequence.filter { it.type.toInt() in FILE_FLASH_TYPES }.map { it.url })

    @JvmStatic
    fun prefetchSelfieCam(context: Context, selfieCam: SelfieCam): Set<String> =
        remote(context, listOf(selfieCam.bottomImageUrl) + selfieCam.filters.orEmpty().map { it.url })

    @JvmStatic
    fun prefetchTrivia(context: Context, triviaGame: TriviaGame): Set<String> =
        remote(context, listOf(triviaGame.sponsorImageURL))

    /**
     * A URL counts as remote when it is not null, not empty, and parseLocalResId gives 0 for it.
     */
    private fun remote(context: Context, urls: List<String?>): Set<String> =
        urls.filterNotNull().filter { !TextUtils.isEmpty(it) && CUEResourcesUtils.parseLocalResId(context, it) == 0 }.toSet()
}
