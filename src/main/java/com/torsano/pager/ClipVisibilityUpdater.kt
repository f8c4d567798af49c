/*
 * Hides the header image and title for ad clips, keeping their layout space, and shows both
 * otherwise.
 */
package com.torsano.pager

import android.view.View
import com.torsano.clip2.Clip

class ClipVisibilityUpdater(private val fragment: StoryPageFragment) {
    suspend fun invoke(clip: Clip) {
        fragment.headerImage.visibility = if (clip.isAd) View.INVISIBLE else View.VISIBLE
        fragment.headerTitle.visibility = if (!clip.isAd) View.VISIBLE else View.INVISIBLE
    }
}
