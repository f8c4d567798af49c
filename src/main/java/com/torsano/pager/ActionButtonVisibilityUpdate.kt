/*
 * Shows the fragment's action button or sets it GONE, which also frees its layout space.
 */
package com.torsano.pager

import android.view.View

internal class ActionButtonVisibilityUpdate(private val fragment: StoryFragment) {
    suspend fun invoke(
        visible: Boolean
    ) {
        fragment.binding!!.storytellerStoryFragmentActionBtn.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
