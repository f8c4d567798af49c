/*
 * Shows the fragment's progress bar for true and sets it to GONE for false, keeping the last
 * value.
 */
package com.torsano.ui.pager.pages

import android.view.View

internal class ProgressBarVisibilitySuspend(
    private val holder: ImagePageFragment
) : suspend (Boolean) -> Unit {

    var visible = false

    override suspend fun invoke(value: Boolean) {
        visible = value
        // The !! throws if the view binding is gone.
        val binding = holder.binding!!
        binding.progressBar.visibility = when (visible) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }
}
