/*
 * Shows the refresh button for true and sets it GONE for false; throws if the fragment's binding
 * is null.
 */
package com.torsano.ui.pager.pages

import android.view.View

internal class RefreshButtonVisibilityLambda(private val owner: VideoPageFragment) : suspend (Boolean) -> Unit {
    override suspend fun invoke(visible: Boolean) {
        owner.binding!!.storytellerStoryFragmentRefreshBtn.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
