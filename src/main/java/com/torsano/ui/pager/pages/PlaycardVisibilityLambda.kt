/*
 * Shows the playcard image while video is paused and hides it (GONE) while playing; binding must
 * be non-null.
 */
package com.torsano.ui.pager.pages

import android.view.View

internal class PlaycardVisibilityLambda(
    private val fragment: VideoPageFragment,
) {
    suspend operator fun invoke(isPlaying: Boolean) {
        fragment.binding!!.storytellerVideoPagePlaycardImage.visibility = if (!isPlaying) View.VISIBLE else View.GONE
    }
}
