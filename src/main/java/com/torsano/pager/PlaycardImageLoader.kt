/*
 * Renders a clip's playcard into the fragment: non-ad clips become currentClip, while ad clips
 * leave it unchanged. The bitmap loaded from playcardUri is shown, and the search button is
 * visible only for non-ad clips outside a SearchScope source when search is enabled.
 */
package com.torsano.pager

import android.view.View
import com.torsano.ads.SearchScope
import com.torsano.clip2.Clip

internal class PlaycardImageLoader(private val fragment: ClipPagerFragment) {

    suspend operator fun invoke(clip: Clip) {
        val input = clip.playcardUri
        if (!clip.isAd) {
            fragment.currentClip = clip
        }
        val bitmap = fragment.loadingManager.loadBitmap(input, fragment.requireContext())
        fragment.binding.storytellerStoryPagerPlaycard.setImageBitmap(bitmap)
        fragment.binding.storytellerClipFragmentSearchBtn.visibility =
            if (!clip.isAd && fragment.dataSource !is SearchScope && fragment.isSearchEnabled()) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }
}
