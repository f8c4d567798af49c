/*
 * Shows the content progress bar for true and sets it GONE for false; the fragment's binding must
 * be non-null.
 */
package com.torsano.ui.pager.pages

import android.view.View

internal class ProgressVisibilityLambda(private val owner: VideoPageFragment) : suspend (Boolean) -> Unit {
    override suspend fun invoke(visible: Boolean) {
        owner.binding!!.storytellerContentProgressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
